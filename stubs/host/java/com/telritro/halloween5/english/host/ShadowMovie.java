// Stand-in for android.graphics.Movie's native GIF decoder, which is empty under Robolectric: reads
// the GIF's size and frame delays with javax.imageio and keeps the movie's time. Drawing stays the
// host's no-op. Registered in robolectric.properties.
package com.telritro.halloween5.english.host;

import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@Implements(Movie.class)
public class ShadowMovie {

    private int width;
    private int height;
    private int duration;
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            ImageInputStream input = ImageIO.createImageInputStream(is);
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            reader.setInput(input);
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            Element screen = first((IIOMetadataNode) reader.getStreamMetadata()
                    .getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            shadow.width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            shadow.height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            for (int i = 0, n = reader.getNumImages(true); i < n; i++) {
                Element control = first((IIOMetadataNode) reader.getImageMetadata(i)
                        .getAsTree("javax_imageio_gif_image_1.0"), "GraphicControlExtension");
                if (control != null) {
                    // GIF delays are in hundredths of a second.
                    shadow.duration += 10 * Integer.parseInt(control.getAttribute("delayTime"));
                }
            }
            return movie;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Element first(IIOMetadataNode tree, String name) {
        NodeList nodes = tree.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    /** Sets the movie's time in milliseconds and tells whether it changed. */
    @Implementation
    protected boolean setTime(int time) {
        // Only the stored time changes; unlike the platform Movie, no frame is decoded for it, so
        // later draws show nothing new.
        boolean changed = this.time != time;
        this.time = time;
        return changed;
    }

    /** The time last set, in milliseconds. */
    public int time() {
        return time;
    }
}
