/*
 * Dialog click handler that confirms a WebView JavaScript prompt with the EditText's current text;
 * the dialog and the clicked button are ignored.
 */
package app.core;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class PromptConfirmListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final JsPromptResult result;

    public PromptConfirmListener(JsPromptResult result, EditText input) {
        this.result = result;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String value = this.input.getText().toString();
        result.confirm(value);
    }
}
