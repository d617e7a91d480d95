/*
 * Registers one shared RolloutEncoder for both Rollout and RolloutData. The encoder writes five
 * named fields of a rollout, in a fixed order, to the context it is given.
 */
package app.core;

import java.io.IOException;

public final class RolloutEncoderConfig implements EncoderSetup {
    public static final EncoderSetup INSTANCE = new RolloutEncoderConfig();

    private RolloutEncoderConfig() {}

    @Override
    public void configure(EncoderRegistry builder) {
        RolloutEncoder rolloutEncoder = RolloutEncoder.INSTANCE;
        builder.register(Rollout.class, rolloutEncoder);
        // Both classes map to the same encoder, whose encode casts to Rollout. A value registered
        // as RolloutData must therefore also be a Rollout, or the cast throws ClassCastException.
        builder.register(RolloutData.class, rolloutEncoder);
    }

    public static final class RolloutEncoder implements ValueEncoder {
        public static final RolloutEncoder INSTANCE = new RolloutEncoder();
        /**
         * The field keys are created once, when the class is initialized, and shared by every
         * encode call.
         */
        public static final FieldKey rolloutIdField = FieldKey.of("rolloutId");
        public static final FieldKey parameterKeyField = FieldKey.of(
                "parameterKey");
        public static final FieldKey parameterValueField = FieldKey.of(
                "parameterValue");
        public static final FieldKey variantIdField = FieldKey.of("variantId");
        public static final FieldKey templateVersionField = FieldKey.of(
                "templateVersion");

        private RolloutEncoder() {}

        public void encodeRollout(Rollout rollout, EncoderContext writer) throws IOException {
            writer.add(rolloutIdField, rollout.getRolloutId());
            writer.add(parameterKeyField, rollout.getParameterKey());
            writer.add(parameterValueField, rollout.getParameterValue());
            writer.add(variantIdField, rollout.getVariantId());
            // The template version is written with addLong; the other four fields go through the
            // generic add.
            writer.addLong(templateVersionField, rollout.getTemplateVersion());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            // Casts the untyped arguments and delegates, so a wrong argument type fails with
            // ClassCastException before anything is written.
            encodeRollout((Rollout) value, (EncoderContext) context);
        }
    }
}
