/*
 * Collects Gson configuration in mutable fields and turns it into a Gson in create(), which hands
 * over copies of the collections so later builder changes do not reach an already built instance.
 * registerTypeAdapter wraps adapters as factories in typeAdapterFactories. create() reverses that
 * list, appends the reversed hierarchy factories and then any date adapters derived from
 * datePattern, dateStyle and timeStyle. The second constructor seeds a builder from an existing
 * Gson's settings and factory lists.
 */
package app.core;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;

import j$.util.Objects;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Use this builder to construct a {@link Gson}.
 */
public final class GsonBuilder {
    public Excluder excluder;
    public LongSerializationPolicy longSerializationPolicy;
    public FieldNamingStrategy fieldNamingPolicy;
    /**
     * Copied into a new HashMap on each create(), so one builder can produce several independent
     * Gson instances.
     */
    public final Map instanceCreators;
    /**
     * Kept in registration order; only create() reverses it, and it works on a copy.
     */
    public final List typeAdapterFactories;
    public final List hierarchyFactories;
    public boolean serializeNulls;
    public String datePattern;
    /**
     * dateStyle and timeStyle default to 2, which addDateTypeAdapters treats as unset when no
     * pattern is given.
     */
    public int dateStyle;
    public int timeStyle;
    public boolean complexMapKeySerialization;
    public boolean serializeSpecialFloatingPointValues;
    public boolean escapeHtmlChars;
    public boolean prettyPrinting;
    public boolean generateNonExecutableJson;
    public boolean lenient;
    public boolean useJdkUnsafe;
    public ToNumberStrategy objectToNumberPolicy;
    public ToNumberStrategy numberToNumberPolicy;
    public final LinkedList reflectionFilters;

    /**
     * Creates a GsonBuilder instance that can be used to build Gson with various configuration
     * settings. GsonBuilder follows the builder pattern, and it is typically used by first
     * invoking various configuration methods, and finally calling {@link #create()}.
     */
    public GsonBuilder() {
        this.excluder = Excluder.DEFAULT;
        this.longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        this.fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        this.instanceCreators = new HashMap();
        this.typeAdapterFactories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.serializeNulls = false;
        this.datePattern = Gson.DEFAULT_DATE_PATTERN;
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.complexMapKeySerialization = false;
        this.serializeSpecialFloatingPointValues = false;
        this.escapeHtmlChars = true;
        this.prettyPrinting = false;
        this.generateNonExecutableJson = false;
        this.lenient = false;
        this.useJdkUnsafe = true;
        this.objectToNumberPolicy = Gson.DEFAULT_OBJECT_TO_NUMBER_STRATEGY;
        this.numberToNumberPolicy = Gson.DEFAULT_NUMBER_TO_NUMBER_STRATEGY;
        this.reflectionFilters = new LinkedList();
    }

    /**
     * Appends date adapter factories to factories. A non-blank pattern always wins; otherwise both
     * styles must differ from 2. When SQL types are supported, three factories are added (plain
     * date, SQL timestamp, SQL date); otherwise only the plain date one.
     */
    public final void addDateTypeAdapters(String datePattern, int dateStyle, int timeStyle, List factories) {
        boolean sqlTypesSupported = SqlTypesSupport.SUPPORTS_SQL_TYPES;
        TypeAdapterFactory sqlTimestampAdapterFactory = null;
        TypeAdapterFactory dateAdapterFactory;
        TypeAdapterFactory sqlDateAdapterFactory;
        // trim() makes a whitespace-only pattern count as absent, so it falls through to the style
        // branch.
        if (datePattern != null && !datePattern.trim().isEmpty()) {
            dateAdapterFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(datePattern);
            if (sqlTypesSupported) {
                sqlTimestampAdapterFactory = SqlTypesSupport.TIMESTAMP_DATE_TYPE.createAdapterFactory(datePattern);
                sqlDateAdapterFactory = SqlTypesSupport.DATE_DATE_TYPE.createAdapterFactory(datePattern);
            } else {
                sqlDateAdapterFactory = null;
            }
        } else {
            // For example, with no pattern, dateStyle 3 and timeStyle 2 return here and add
            // nothing, since only one style is set.
            if (dateStyle == 2 || timeStyle == 2) {
                return;
            }
            dateAdapterFactory = DefaultDateTypeAdapter.DateType.DATE.createAdapterFactory(dateStyle, timeStyle);
            if (sqlTypesSupported) {
                sqlTimestampAdapterFactory = SqlTypesSupport.TIMESTAMP_DATE_TYPE.createAdapterFactory(dateStyle, timeStyle);
                sqlDateAdapterFactory = SqlTypesSupport.DATE_DATE_TYPE.createAdapterFactory(dateStyle, timeStyle);
            } else {
                sqlDateAdapterFactory = null;
            }
        }
        factories.add(dateAdapterFactory);
        // Both SQL factories were assigned under the same sqlTypesSupported check, so they are
        // non-null whenever this branch adds them.
        if (sqlTypesSupported) {
            factories.add(sqlTimestampAdapterFactory);
            factories.add(sqlDateAdapterFactory);
        }
    }

    public Gson create() {
        // The extra 3 reserves room for the most date factories addDateTypeAdapters can add.
        ArrayList arrayList = new ArrayList(this.typeAdapterFactories.size() + this.hierarchyFactories.size() + 3);
        arrayList.addAll(this.typeAdapterFactories);
        // Reversing puts the most recently registered factory first. For example, registering A
        // then B yields [B, A], followed by the reversed hierarchy factories and then the date
        // factories.
        Collections.reverse(arrayList);
        ArrayList arrayList2 = new ArrayList(this.hierarchyFactories);
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        addDateTypeAdapters(this.datePattern, this.dateStyle, this.timeStyle, arrayList);
        // Besides the combined list, unreversed copies of both factory lists and copies of the
        // creators and filters are passed, so the Gson gets no reference to the builder's own
        // collections.
        return new Gson(this.excluder, this.fieldNamingPolicy, new HashMap(this.instanceCreators), this.serializeNulls, this.complexMapKeySerialization, this.generateNonExecutableJson, this.escapeHtmlChars, this.prettyPrinting, this.lenient, this.serializeSpecialFloatingPointValues, this.useJdkUnsafe, this.longSerializationPolicy, this.datePattern, this.dateStyle, this.timeStyle, new ArrayList(this.typeAdapterFactories), new ArrayList(this.hierarchyFactories), arrayList, this.objectToNumberPolicy, this.numberToNumberPolicy, new ArrayList(this.reflectionFilters));
    }

    /**
     * Requires a non-null type and an adapter that is a JsonSerializer, JsonDeserializer or
     * TypeAdapter. A null adapter fails every instanceof test, so Assertions.checkArgument
     * receives false. An object matching both kinds is registered twice, tree-based factory first,
     * and the method returns this for chaining.
     */
    public GsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        Objects.requireNonNull(type);
        boolean isSerializer = typeAdapter instanceof JsonSerializer;
        Assertions.checkArgument(isSerializer || (typeAdapter instanceof JsonDeserializer) || (typeAdapter instanceof TypeAdapter));
        if (isSerializer || (typeAdapter instanceof JsonDeserializer)) {
            this.typeAdapterFactories.add(TreeTypeAdapter.g(TypeToken.get(type), typeAdapter));
        }
        if (typeAdapter instanceof TypeAdapter) {
            this.typeAdapterFactories.add(TypeAdapters.newFactory(TypeToken.get(type), (TypeAdapter) typeAdapter));
        }
        return this;
    }

    /**
     * Starts from the same defaults as the no-argument constructor and then overwrites each
     * setting from gson. The lists and map are fresh and filled by addAll or putAll, so changes to
     * this builder do not alter gson's collections.
     */
    public GsonBuilder(Gson gson) {
        this.excluder = Excluder.DEFAULT;
        this.longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        this.fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        this.instanceCreators = new HashMap();
        this.typeAdapterFactories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.serializeNulls = false;
        this.datePattern = Gson.DEFAULT_DATE_PATTERN;
        this.dateStyle = 2;
        this.timeStyle = 2;
        this.complexMapKeySerialization = false;
        this.serializeSpecialFloatingPointValues = false;
        this.escapeHtmlChars = true;
        this.prettyPrinting = false;
        this.generateNonExecutableJson = false;
        this.lenient = false;
        this.useJdkUnsafe = true;
        this.objectToNumberPolicy = Gson.DEFAULT_OBJECT_TO_NUMBER_STRATEGY;
        this.numberToNumberPolicy = Gson.DEFAULT_NUMBER_TO_NUMBER_STRATEGY;
        LinkedList linkedList = new LinkedList();
        this.reflectionFilters = linkedList;
        this.excluder = gson.excluder;
        this.fieldNamingPolicy = gson.fieldNamingStrategy;
        this.instanceCreators.putAll(gson.instanceCreators);
        this.serializeNulls = gson.serializeNulls;
        this.complexMapKeySerialization = gson.complexMapKeySerialization;
        this.generateNonExecutableJson = gson.generateNonExecutableJson;
        this.escapeHtmlChars = gson.htmlSafe;
        this.prettyPrinting = gson.prettyPrinting;
        this.lenient = gson.lenient;
        this.serializeSpecialFloatingPointValues = gson.serializeSpecialFloatingPointValues;
        this.longSerializationPolicy = gson.longSerializationPolicy;
        this.datePattern = gson.datePattern;
        this.dateStyle = gson.dateStyle;
        this.timeStyle = gson.timeStyle;
        this.typeAdapterFactories.addAll(gson.builderFactories);
        this.hierarchyFactories.addAll(gson.builderHierarchyFactories);
        this.useJdkUnsafe = gson.useJdkUnsafe;
        this.objectToNumberPolicy = gson.objectToNumberStrategy;
        this.numberToNumberPolicy = gson.numberToNumberStrategy;
        linkedList.addAll(gson.reflectionFilters);
    }
}
