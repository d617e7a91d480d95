package app.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

/**
 * Utility methods for working with {@link JsonElement} objects.
 */
public final class JsonElements {
    /**
     * Throwing here stops instantiation even through reflection.
     */
    private JsonElements() {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads the next JSON value from {@code reader}. Returns {@link JsonNull#INSTANCE}
     * if the input is empty.
     */
    public static JsonElement readElement(JsonReader reader) {
        boolean isEmpty = true;
        try {
            // peek reads the first token, so an EOFException from it means the input held no value
            // at all.
            reader.peek();
            // From here on, an EOFException means the value was cut off.
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // an empty document gives the null value, a truncated one is a syntax error
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // MalformedJsonException and EOFException are IOException subclasses, so their catches
            // must stay above this one.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            // Bad numeric literals are reported as syntax errors too.
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Writes the {@code JsonElement} to {@code writer} using the {@code TypeAdapters.JSON_ELEMENT} type adapter.
     */
    public static void writeElement(JsonElement value, JsonWriter writer)
            throws IOException {
        TypeAdapters.JSON_ELEMENT.write(writer, value);
    }
}
