/*
 * Breaks the text into lines when it is set, then takes its size from those lines and draws each
 * one as a label queued on the sprite batch. Content width, height and draw positions all read the
 * same line list, so a change to text, spacing or colour shows on the next draw.
 */
package app.core;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.TextSystem;

import java.util.ArrayList;

/**
 * Text in one font, broken into lines at spaces to fit its width (a width of 0 keeps each line whole).
 */
public class TextBlock extends GuiElement {
    private final TextSystem font;
    private final float wrapWidth;
    public float textSpacing;
    protected int color = -1;
    private boolean centered;
    private final ArrayList<String> lines = new ArrayList<String>();

    /**
     * The font and wrapWidth are assigned before setText, because setText measures with them.
     */
    public TextBlock(int wrapWidth, String text, TextSystem font) {
        this.font = font;
        this.wrapWidth = wrapWidth;
        setText(text);
    }

    /** A block wrapped at a width of so many characters. */
    public TextBlock(String text, TextSystem font, int wrapCharacters) {
        // The width of one "n" times the count, rounded up; a count of 0 gives a width of 0, which
        // turns wrapping off.
        this((int) Math.ceil(wrapCharacters * font.measure("n")), text, font);
    }

    public void setText(String text) {
        lines.clear();
        for (String paragraph : text.split("\n")) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                // A word joins the current line unless that would make the line wider than the
                // wrap width; a word that is wider on its own still gets a line, since an empty
                // line always takes the next word. With a width of 100, "aa bb" at 90 fits, but
                // "aa bb cc" at 140 does not, so "aa bb" is stored and "cc" starts the next line.
                if (wrapWidth > 0 && !line.isEmpty() && font.measure(longer) > wrapWidth) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void centerText() {
        centered = true;
    }

    /** Places the text in the middle of the screen. */
    public void center() {
        setPosition((GLRegistry.screen.width - getWidth()) / 2, (GLRegistry.screen.height - getHeight()) / 2);
    }

    private float lineHeight() {
        return font.textSize * (font.ascent + font.descent) / font.paint.getTextSize();
    }

    @Override
    protected float getContentWidth() {
        if (wrapWidth > 0) {
            return wrapWidth;
        }
        float w = 0;
        for (String line : lines) {
            w = Math.max(w, font.measure(line));
        }
        return w;
    }

    @Override
    protected float getContentHeight() {
        // Three lines of height 20 with a spacing of 4 give 3*20 + 2*4 = 68.
        return lines.size() * lineHeight() + (lines.size() - 1) * textSpacing;
    }

    @Override
    protected void drawContent(float x, float y, int layer) {
        float left = x + padding + paddingX;
        float w = getContentWidth();
        float h = lineHeight();
        // Lines are laid out downward from the top of the content box: line i sits at top -
        // (i+1)*h - i*spacing, so the first line is the highest.
        float top = y + padding + paddingY + getContentHeight();
        for (int i = 0; i < lines.size(); i++) {
            TextLabel label = font.createLabel(lines.get(i), w, h, centered ? 1 : 0, 0, false);
            label.setColor(color);
            GLRegistry.spriteBatch.queueQuad(label, left, top - (i + 1) * h - i * textSpacing, layer, false);
        }
    }
}
