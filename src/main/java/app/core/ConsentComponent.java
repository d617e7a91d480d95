/*
 * Wires the consent objects together once, inside the constructor: module-supplied providers feed
 * a processor (zzcb), a handler (zzbv) built on that processor, and a builder that c() reads from.
 * The builder is created empty and given to the processor first. Only at the end is it linked
 * through zzdl.a to a zzbc that itself takes the handler, which closes the loop from processor to
 * builder to handler and back to processor. Every field is final and is assigned here.
 */
package app.core;

import com.google.android.gms.internal.consent_sdk.zzal;
import com.google.android.gms.internal.consent_sdk.zzas;
import com.google.android.gms.internal.consent_sdk.zzau;
import com.google.android.gms.internal.consent_sdk.zzaw;
import com.google.android.gms.internal.consent_sdk.zzbb;
import com.google.android.gms.internal.consent_sdk.zzbc;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzbv;
import com.google.android.gms.internal.consent_sdk.zzbx;
import com.google.android.gms.internal.consent_sdk.zzcb;
import com.google.android.gms.internal.consent_sdk.zzdl;
import com.google.android.gms.internal.consent_sdk.zzdm;
import com.google.android.gms.internal.consent_sdk.zzdo;
import com.google.android.gms.internal.consent_sdk.zzdq;

public final class ConsentComponent implements zzaw {
    public final zzdq configProvider;
    public final zzdq serviceProvider;
    public final zzdq builder;
    public final zzdq processor;
    public final ConsentModule module;
    public final ConsentComponent self = this;
    public final zzdq handler;

    public ConsentComponent(ConsentModule module, zzbp configContext, zzal settings) {
        this.module = module;
        zzdq applicationContext = ConsentModule.contextOf(module);
        // One zzbx-based object, wrapped by zzdm.a, is stored as serviceProvider and passed to the
        // processor, the handler and the zzbc link, so all three get the same instance.
        zzdq constructor = zzdm.a(new zzbx(applicationContext));
        this.serviceProvider = constructor;
        this.configProvider = zzdo.a(configContext);
        // Has to exist before processor is built, because processor takes it as an argument, even
        // though it is linked only by the zzdl.a call at the end of the constructor.
        this.builder = new zzdl();
        zzdq applicationContextForValidators = ConsentModule.contextOf(module);
        zzas buildTimeProvider = BuildTimeProviders.create();
        zzau apiKeyProvider = ApiKeyProviders.create();
        zzdq initializer = ConsentModule.initializerOf(module);
        zzdq validator = ConsentModule.validatorOf(module);
        zzdq executor = ConsentModule.executorOf(module);
        this.processor = new zzcb(applicationContextForValidators,
                constructor,
                buildTimeProvider,
                apiKeyProvider,
                initializer,
                validator,
                this.builder,
                executor);
        zzas buildTimeProviderForValidator = BuildTimeProviders.create();
        this.handler = new zzbv(constructor, buildTimeProviderForValidator, processor);
        zzdq contextForBuilder = ConsentModule.contextOf(module);
        zzdq logSample = ConsentModule.logSampleOf(module);
        zzdq executorForBuilder = ConsentModule.executorOf(module);
        // Runs last because zzbc needs handler, handler needs processor, and processor already
        // holds builder; this order means every argument is assigned before it is passed.
        zzdl.a(builder, zzdm.a(new zzbc(contextForBuilder,
                logSample,
                constructor,
                executorForBuilder,
                configProvider,
                handler)));
    }

    @Override
    public final zzbb c() {
        // Reads through builder, so the result depends on the zzdl.a link made in the constructor;
        // the value is cast to zzbb.
        return (zzbb) builder.c();
    }
}
