/*
 * Keeps an ordered list of menu providers and passes each menu event to them in the order they
 * were added. Adding or removing a provider runs invalidateMenu so that the host rebuilds its
 * menu. The list is a CopyOnWriteArrayList, so each dispatch walks a snapshot, and a provider may
 * add or remove providers during a callback without a ConcurrentModificationException. A provider
 * may also have a LifecycleBinding in providerLifecycles, which is detached when the provider is
 * removed.
 */
package app.core;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuProviderRegistry {
    public final Runnable invalidateMenu;
    public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    /**
     * Maps a provider to its LifecycleBinding; removeMenuProvider deletes an entry together with
     * its provider.
     */
    public final Map providerLifecycles = new HashMap();

    public MenuProviderRegistry(Runnable runnable) {
        this.invalidateMenu = runnable;
    }

    public void addMenuProvider(MenuCallbacks provider) {
        this.providers.add(provider);
        this.invalidateMenu.run();
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Iterator iterator = this.providers.iterator();
        while (iterator.hasNext()) {
            ((MenuCallbacks)iterator.next()).onCreateMenu(menu, menuInflater);
        }
    }

    public void onPrepareMenu(Menu menu) {
        Iterator iterator = this.providers.iterator();
        while (iterator.hasNext()) {
            ((MenuCallbacks)iterator.next()).onPrepareMenu(menu);
        }
    }

    /**
     * Stops at the first provider that reports the item as handled, so providers added earlier
     * take precedence; returns false when none does or the list is empty.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Iterator iterator = this.providers.iterator();
        while (iterator.hasNext()) {
            if (!((MenuCallbacks)iterator.next()).onMenuItemSelected(menuItem)) continue;
            return true;
        }
        return false;
    }

    public void onMenuClosed(Menu menu) {
        Iterator iterator = this.providers.iterator();
        while (iterator.hasNext()) {
            ((MenuCallbacks)iterator.next()).onMenuClosed(menu);
        }
    }

    /**
     * Removing a provider that was never added still runs the invalidation; a binding is unbound
     * only if one was stored for this provider.
     */
    public void removeMenuProvider(MenuCallbacks provider) {
        this.providers.remove(provider);
        LifecycleBinding lifecycleBinding = (LifecycleBinding)this.providerLifecycles.remove(provider);
        if (lifecycleBinding != null) {
            lifecycleBinding.unbind();
        }
        this.invalidateMenu.run();
    }

    /**
     * The constructor hands the observer to the lifecycle's a method at once; unbind hands it to c
     * and then clears the field.
     */
    public static class LifecycleBinding {
        public final Lifecycle lifecycle;
        public androidx.lifecycle.c observer;

        public LifecycleBinding(Lifecycle lifecycle, androidx.lifecycle.c observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            lifecycle.a(observer);
        }

        public void unbind() {
            this.lifecycle.c(this.observer);
            this.observer = null;
        }
    }
}
