/*
 * Appends one element to an Appendable: transform's result when a transform is given, otherwise
 * the element as a CharSequence, as a single char, or as String.valueOf text.
 */
package app.core;

import java.io.IOException;

public class TextAppender {
    public static void appendTo(Appendable appendable, Object element, Function1 transform) throws IOException {
        Intrinsics.checkNotNullParameter(appendable, "<this>");
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
        } else if (element == null || (element instanceof CharSequence)) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }
}
