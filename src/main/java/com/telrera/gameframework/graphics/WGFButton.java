/*
 * A rectangle that draws its outline and a label centred inside it. The label position is measured
 * from the font's text bounds on the first draw and then cached.
 */
package com.telrera.gameframework.graphics;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public class WGFButton extends Rectangle {
    /**
     * Basic button abstraction class so we can use these buttons for a number of purposes.
     */

    protected String label = "button";
    protected Font font = new Font("SansSerif", Font.BOLD, 14);
    /**
     * Field initialisers run after the Rectangle constructor, so these start at the rectangle's
     * corner until the first draw.
     */
    int labelX = x;
    int labelY = y;
    protected boolean labelMetricsSet = false;


    public WGFButton(int x, int y, int width, int height) {
        super(x, y, width, height);
    }


    public WGFButton(Point point, Font font, String label) {
        super(point);
        this.font = font;
        this.label = label;
    }


    public WGFButton(int x, int y, int width, int height, Font font, String label) {
        super(x, y, width, height);
        this.font = font;
        this.label = label;
    }


    public WGFButton(Point point, Dimension dimension, Font font, String label) {
        super(point, dimension);
        this.font = font;
        this.label = label;
    }


    public WGFButton() {

    }

    public WGFButton(String label) {
        this.label = label;
    }

    public void draw(Graphics2D g) {
        // Centring runs once, so moving, resizing or setFont after the first draw leaves the label
        // where it was.
        if (labelMetricsSet == false) {

            setlabelMetrics(g);
            labelMetricsSet = true;
        }
        g.draw(this);
        g.setFont(font);
        g.drawString(label, labelX, labelY);

    }


    public void setFont(Font font) {
        this.font = font;
    }


    /**
     * On first run, this method will set the location of the label to be in the exact middle of the button itself.
     *
     * @param g
     */
    void setlabelMetrics(Graphics2D g) {
        FontRenderContext frc = g.getFontRenderContext();
        TextLayout tl = new TextLayout(label, font, frc);

        Rectangle2D tb = tl.getBounds();
        int halfLabelWidth = (int) tb.getWidth() / 2;
        int halfLabelHeight = (int) tb.getHeight() / 2;
        int horMidPoint = width / 2;
        int verMidPoint = height / 2;

        // The int cast happens before halving, so halves truncate. A 100x40 button with 60x10 text
        // gives offsets 20 and 25; the 25 is the baseline.
        int labelXOffset = horMidPoint - halfLabelWidth;
        int labelYOffset = verMidPoint + halfLabelHeight;

        labelX = x + labelXOffset;
        labelY = y + labelYOffset;

    }


}
