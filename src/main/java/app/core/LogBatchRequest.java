/*
 * Describes a request that batches log events together with client info, QoS tier, request time,
 * uptime, and a source given as a string or an event code. Instances are made through builder(),
 * which returns a LogBatchRequestImpl.Builder whose setters chain and whose build produces the
 * request.
 */
package app.core;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public abstract class LogBatchRequest {

    public abstract static class Builder {
        public abstract LogBatchRequest build();

        public abstract Builder setClientInfo(ClientInfo clientInfo);

        public abstract Builder setEventCodeValue(Integer eventCode);

        public abstract Builder setLogEvents(List list);

        /**
         * Convenience overload that boxes the int code and delegates to setEventCodeValue.
         */
        public Builder setEventCode(int eventCode) {
            return setEventCodeValue(Integer.valueOf(eventCode));
        }

        public abstract Builder setQosTier(QosTier qosTier);

        public abstract Builder setRequestTimeMs(long millis);

        public abstract Builder setSourceValue(String source);

        public abstract Builder setUptimeMs(long millis);

        /**
         * Convenience alias that delegates to setSourceValue with the same string.
         */
        public Builder setSource(String source) {
            return setSourceValue(source);
        }
    }

    public abstract ClientInfo getClientInfo();

    public abstract Integer getEventCode();

    public abstract List getLogEvents();

    public abstract QosTier getQosTier();

    public abstract long getRequestTimeMs();

    public abstract String getSource();

    public abstract long getUptimeMs();

    public static Builder builder() {
        return new LogBatchRequestImpl.Builder();
    }
}
