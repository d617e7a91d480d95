/*
 * Builds the diamond-shop overlay in a framed widget: a Close button, a row with one widget per
 * pack in Products.PACKS, a status text and a title. pack then sizes the overlay to its content.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glguiframework.GLGUIOverlay;

/**
 * The menu's diamond shop: the diamond packs on sale, each bought through the store when touched.
 */
public class PurchaseDiamondsDialog extends GLGUIOverlay {
    public PurchaseDiamondsDialog(boolean couldNotAfford) {
        Widget frame = new Widget(false);
        frame.setBackground(ScaledBitmapDefinitions.Drawable.mushroom_frame);
        frame.centerContent();
        frame.padding = 24;
        frame.spacing = 12;
        WidgetFactory.addLabeledButton(frame, "Close", this, addAction(null, true));
        Widget packs = WidgetFactory.addContainer(frame, true);
        packs.spacing = 20;
        for (String sku : Products.PACKS) {
            packs.add(Products.ITEMS.get(sku).createDialog());
        }
        // couldNotAfford swaps the wallet balance for a shortage message; the dialog opens that
        // way when a potion purchase fails.
        String text = couldNotAfford ? "You do not have enough diamonds." : "You have " + Initialiser.getWallet().getAmount() + " diamonds.";
        WidgetFactory.addText(frame, text, GLRegistry.TextSize.Medium);
        WidgetFactory.addTitle(frame, "Buy Diamonds");
        add(frame);
        pack();
    }
}
