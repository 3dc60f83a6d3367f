/*
 * Paints a one-line status message on a control-coloured background. The message can sit inside a
 * sunken bevel, and a watermark logo appears at the right when the text is left-aligned. The
 * constructor reads the font and the bevel choice from FlProperties, addNotify makes the watermark
 * image, and setText stores new text and schedules a repaint. The preferred size comes from the
 * same font metrics that paint uses to place the text.
 */
package solmetix.flUtil.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;

import solmetix.flUtil.FlProperties;

public final class FlStatus extends Component
{
	final static String FONT = "flUtil.status.font=dialog-plain-10";
	private final static String STYLE = "flUtil.status.style=0";
	private String iText;
	private int iAlignment = LEFT;
	private Font iFont;
	private Image iWatermark;
	/**
	 * True draws the bevel; it is set to the inverse of the boolean read for STYLE.
	 */
	private boolean iStyle3D;
public final static int LEFT = 0;
public final static int CENTER = 1;
public final static int RIGHT = 2;
public FlStatus()
{
	iFont = FlProperties.getFont(FONT);
	iStyle3D = !FlProperties.getBoolean(STYLE);
}
public FlStatus(String aText)
{
	this();
	iText = aText;
}
public FlStatus(String aText, int aAlignment)
{
	this(aText);
	iAlignment = aAlignment;
}
public void addNotify()
{
	super.addNotify();
	// The image is built only once the component is added, so until then iWatermark is null and
	// paint skips it.
	iWatermark = createImage(FlBitmap.watermarkLogoProducer(SystemColor.controlLtHighlight));
}
public void setText(String aText)
{
	iText = aText;
	repaint();
}
public String getText()
{
	return iText;
}
private Dimension sizeForText(String aText)
{
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	FontMetrics metrics = toolkit.getFontMetrics(iFont);
	// Null text counts as 1 pixel wide instead of failing.
	int width = 1;
	if (aText != null)
	{
		width = metrics.stringWidth(aText);
	}
	// The height leaves out leading: a font height of 13 with leading 1 gives 12.
	return new Dimension(width, metrics.getHeight() - metrics.getLeading());
}
public Dimension getPreferredSize()
{
	Dimension textSize = sizeForText(iText);
	// The size is never below 164 by 16. Text 200 wide and 12 high gives 232 by 16, and text 100
	// wide still gives 164.
	return new Dimension(Math.max(164, textSize.width + 32), Math.max((textSize.height + 2), 16));
}
public void paint(Graphics aGraphics)
{
	Dimension d = getSize();
	aGraphics.setClip(0, 0, d.width, d.height);
	aGraphics.setColor(SystemColor.control);
	aGraphics.fillRect(0, 0, d.width, d.height);

	// Darker lines on the top and left edges and lighter lines on the bottom and right make the
	// panel look sunken.
	if (iStyle3D)
	{
		// top shadow
		aGraphics.setColor(SystemColor.controlShadow);
		aGraphics.drawLine(0, d.height, 0, 0);
		aGraphics.drawLine(0, 0, d.width, 0);
		aGraphics.setColor(SystemColor.controlDkShadow);
		aGraphics.drawLine(1, d.height, 1, 1);
		aGraphics.drawLine(1, 1, d.width, 1);
		// bottom highlight
		aGraphics.setColor(SystemColor.controlLtHighlight);
		aGraphics.drawLine(0, d.height-1, d.width-1, d.height-1);
		aGraphics.drawLine(d.width-1, d.height-1, d.width-1, 0);
		aGraphics.setColor(SystemColor.controlHighlight);
		aGraphics.drawLine(1, d.height-2, d.width-2, d.height-2);
		aGraphics.drawLine(d.width-2, d.height-2, d.width-2, 1);
	}
	// watermark
	if (iAlignment == LEFT)
	{
		if (iWatermark != null)
		{
			// The image's right edge sits 4 pixels in from the border, centred vertically.
			aGraphics.drawImage(iWatermark, d.width-4-iWatermark.getWidth(this), (d.height-iWatermark.getHeight(this))/2, this);
		}
	}
	// text
	aGraphics.setFont(iFont);
	FontMetrics fm = aGraphics.getFontMetrics(aGraphics.getFont());
	int messageWidth = 1;
	if (iText != null) messageWidth = fm.stringWidth(iText);
	int h = fm.getHeight();
	int s = fm.getLeading();
	int messageStart;
	switch (iAlignment)
	{
	case CENTER:
		messageStart = (d.width - messageWidth)/2;
		break;
	case RIGHT:
		// Right alignment keeps the same 4-pixel margin that left alignment uses.
		messageStart = d.width-messageWidth-4;
		break;
	case LEFT:
	// An unknown alignment places text like LEFT but gets no watermark, because the watermark
	// check tests for LEFT exactly.
	default:
		messageStart = 4;
		break;
	}
	// The baseline centres the ascent vertically: a height of 20 with an ascent of 10 puts the
	// baseline at 15.
	int messageHeight = d.height/2 + fm.getAscent()/2;
	aGraphics.setColor(SystemColor.controlText);
	if (iText != null) aGraphics.drawString(iText, messageStart, messageHeight);
}
}
