/*
 * Represents a purchasable pack of diamonds in the shop. The constructor gives ShopItem the
 * product id and a label built from the amount in thousands, and keeps a short amount text, icon
 * and title for the dialog. createDialog assembles a widget with two text lines and the icon whose
 * listener sends the item's id field to ScreenManager.purchase; onPurchased credits the diamond
 * count through Initialiser and records a billing analytics event with that count.
 */
package app.core;

import com.valdatro.slideandfly.ressources.ScaledBitmapDefinitions;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;

public class DiamondPackItem extends ShopItem
{
    
    public final Counter diamonds;
    
    /**
     * Static, so one padding value is shared by every pack's dialog; changing it affects all
     * dialogs created afterwards.
     */
    public static int dialogPaddingX = 5;
    public static int dialogPaddingY = 5;
    
    public String amountText;
    public ScaledBitmapDefinitions.Drawable icon;
    public String title;
    
    @Override
    public Counter getDiamonds()
    {
        return diamonds;
    }
    
    /**
     * @param amount    number of diamonds in the pack
     * @param productId product id of the pack
     * @param anIcon    icon shown in the dialog
     * @param aTitle    title shown in the dialog
     */
    public DiamondPackItem(final int amount, final String productId,
                           final ScaledBitmapDefinitions.Drawable anIcon, final String aTitle)
    {
        // Integer division drops the remainder: an amount of 2500 produces the label "2.000
        // Diamonds".
        super(productId, (amount / 1000) + ".000 Diamonds", true);
        
        diamonds = new Counter(amount);
        
        // Amounts of 10000 or more are shortened to thousands, e.g. 25000 becomes "25K", while
        // 9999 stays "9999".
        if (amount > 9999)
        {
            amountText = (amount / 1000) + "K";
        } else
        {
            amountText = "" + amount;
        }
        icon = anIcon;
        title = aTitle;
    }
    
    public final void onConfirmClicked(final int id)
    {
        // Starts the purchase flow for this item's own id field.
        showDialogMessage(this.id);
    }
    
    public Widget createDialog()
    {
        
        final Widget dialog = new Widget(false);
        
        
        WidgetFactory.addText(dialog, title, GLRegistry.TextSize.Medium);
        WidgetFactory.addText(dialog, amountText, GLRegistry.TextSize.Medium);
        
        
        WidgetFactory.addItem(dialog, icon);
        
        dialog.paddingX = dialogPaddingX;
        dialog.paddingY = dialogPaddingY;
        
        dialog.setBackground(ScaledBitmapDefinitions.Drawable.btn3_outline);
        
        dialog.setListener(this::onConfirmClicked, -1);
        
        return dialog;
    }
    
    
    @Override
    public void onPurchased()
    {
        // Credits the pack's Counter first, then reports its int value to analytics under the
        // item's label.
        Initialiser.addDiamonds(diamonds);
        AnalyticsTracker.trackEvent("billing", "DiamondsPurchased", label, diamonds.intValue());
    }
    
    
    /**
     * Passes the product id to the screen manager.
     *
     * @param message the product id
     */
    public static void showDialogMessage(final String message)
    {
        
        ScreenManager.getInstance().purchase(message);
    }
    
}
