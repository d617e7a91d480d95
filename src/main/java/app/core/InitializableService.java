package app.core;

import com.google.android.gms.measurement.internal.zznd;

/**
 * This class represents a service that requires two stages of initialization. <br>
 * The first stage is instantiation, and the second stage is the call of {@link #onInitialize}.
 */
public abstract class InitializableService extends ServiceBase
{

    public boolean initialized;

    public InitializableService(zznd owner)
    {
        super(owner);
        // Runs once per instance, before initialize can be called.
        host.r0();
    }

    public final void checkInitialized()
    {
        if(isInitialized())
            return;
        else
            throw new IllegalStateException("Not initialized");
    }

    /**
     * Initializes the service.
     */
    public final void initialize()
    {
        // A second call throws, even if the first onInitialize returned false.
        if(initialized)
        {
            throw new IllegalStateException("Can't initialize twice");
        } else
        {
            // If onInitialize throws, initialized stays false, so initialize may be called again.
            // Its return value is ignored.
            onInitialize();
            host.q0();
            initialized = true;
            return;
        }
    }

    /**
     * Checks whether initialize has been called on this service.
     *
     * @return true if initialize has been called.
     */
    public final boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Called to initialize the service.
     */
    public abstract boolean onInitialize();
}
