package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.slideandfly.glgui.ScreenManager;
import dk.lantevik.slideandfly.glguiframework.DialogPanel;
import dk.lantevik.slideandfly.glguiframework.Widget;
import dk.lantevik.slideandfly.potions.Inventory;
import dk.lantevik.slideandfly.ressources.ScaledBitmapDefinitions;

public class DiamondPackItem extends ShopItem
{
    
    public final CurrencyAmount diamonds;
    
    public static int buttonWidth = 5;
    public static int buttonHeight = 5;
    
    public String amountText;
    public ScaledBitmapDefinitions.Drawable icon;
    public String title;
    
    @Override
    public CurrencyAmount getDiamonds()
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
        super(productId, (amount / 1000) + ".000 Diamonds", true);
        
        diamonds = new CurrencyAmount(amount);
        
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
        showDialogMessage(productId);
    }
    
    public Widget createDialog()
    {
        
        final DialogPanel dialog = new DialogPanel(false);
        
        dialog.reset();
        
        dialog.addText(title, GLRegistry.getFont(Fonts.standard));
        dialog.addText(amountText, GLRegistry.getFont(Fonts.standard));
        
        
        dialog.addComponent(new ImageComponent(icon));
        
        dialog.paddingX = buttonWidth;
        dialog.paddingY = buttonHeight;
        
        dialog.setOutline(ScaledBitmapDefinitions.Drawable.btn3_outline);
        
        dialog.setClickListener(this::onConfirmClicked, -1);
        
        return dialog;
    }
    
    
    @Override
    public void onPurchased()
    {
        Inventory.add(diamonds, "InAppPurchase");
        Analytics.getInstance().logEvent("DiamondsPurchased",
                EventParams.of("purchased_diamond_pack", productName + diamonds));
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
