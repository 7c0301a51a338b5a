package stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * PNG pictures drawn by the stand-in server with java.awt (headless): the picture codes and the
 * images it serves (ads, article pictures, portraits, posters). Only ASCII text is drawn: the
 * machine has no Chinese font.
 */
final class Png {

    private Png() {
    }

    /**
     * A w x h picture in a colour picked from the seed, with the text centred on it.
     */
    static byte[] label(int w, int h, String text, String seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Random r = new Random(seed.hashCode());
        Color bg = Color.getHSBColor(r.nextFloat(), 0.45f, 0.85f);
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(bg.darker());
        g.setStroke(new BasicStroke(Math.max(2, Math.min(w, h) / 40f)));
        g.drawRect(0, 0, w - 1, h - 1);
        if (text != null && !text.isEmpty()) {
            g.setColor(Color.WHITE);
            int size = Math.max(10, Math.min(h / 3, w * 2 / Math.max(3, text.length() + 1)));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
            FontMetrics fm = g.getFontMetrics();
            g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        }
        g.dispose();
        return encode(img);
    }

    /**
     * A picture code: the text with each letter turned a little, over noise lines and dots.
     */
    static byte[] code(String text, Random r) {
        int w = 120, h = 48;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235 + r.nextInt(20), 235 + r.nextInt(20), 235 + r.nextInt(20)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(r.nextInt(200), r.nextInt(200), r.nextInt(200)));
            g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
        }
        for (int i = 0; i < 60; i++) {
            img.setRGB(r.nextInt(w), r.nextInt(h), r.nextInt(0xffffff));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        int step = (w - 16) / text.length();
        for (int i = 0; i < text.length(); i++) {
            Graphics2D c = (Graphics2D) g.create();
            c.translate(10 + i * step, 36);
            c.rotate((r.nextDouble() - 0.5) * 0.6);
            c.setColor(new Color(r.nextInt(120), r.nextInt(120), r.nextInt(120)));
            c.drawString(String.valueOf(text.charAt(i)), 0, 0);
            c.dispose();
        }
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
