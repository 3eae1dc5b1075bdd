/*
 * Loads the land polygons of the asset ne-10m-land.shp through ShapefileLoader and waits on a
 * latch that either listener callback releases. It checks the resulting Path's bounds in a
 * 256-unit Web Mercator world space, then renders one tile at zoom 5 with PathTileProvider and
 * samples one land pixel and one sea pixel. worldX and worldY map degrees into that world space,
 * and pixel shifts a point by the tile's origin.
 */
package uk.vallaren.connect.messenger.teamviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.gms.maps.model.Tile;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import uk.vallaren.overlay.PathTileProvider;
import uk.vallaren.shapefile.ShapefileListener;
import uk.vallaren.shapefile.ShapefileLoader;

/**
 * Native graphics mode makes Path bounds, tile drawing and bitmap decoding real, so the pixel
 * colours can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapefileTileTest {
    /**
     * At zoom 5 the world is 1 << 5 = 32 tiles a side, each 256 pixels.
     */
    private static final int ZOOM = 5;

    @Test
    public void readsTheLandPolygonsOfTheAssetAndDrawsATileFromThem() throws Exception {
        // A one-element array lets the anonymous listener hand its result back to the test thread.
        final Path[] loaded = new Path[1];
        final CountDownLatch done = new CountDownLatch(1);
        ShapefileListener listener = new ShapefileListener() {
            public void onShapefileLoaded(Path path) {
                loaded[0] = path;
                done.countDown();
            }

            // Releasing the latch on error makes the test fail quickly at assertNotNull instead of
            // waiting out the timeout.
            public void onShapefileError() {
                done.countDown();
            }
        };
        ShapefileLoader loader = new ShapefileLoader(RuntimeEnvironment.getApplication());
        // The loader holds only a weak reference; the local variable keeps the listener reachable
        // while the test waits.
        loader.listener = new WeakReference<ShapefileListener>(listener);
        loader.load("ne-10m-land.shp");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(loaded[0]);

        // The asset's polygons span 10.4 W to 4.0 E and 46 N to 58.6 N.
        RectF bounds = new RectF();
        loaded[0].computeBounds(bounds, true);
        assertEquals(worldX(-10.4), bounds.left, 0.01);
        assertEquals(worldX(4.0), bounds.right, 0.01);
        assertEquals(worldY(58.6), bounds.top, 0.01);
        assertEquals(worldY(46.0), bounds.bottom, 0.01);

        // The tile holding central England: land there, sea west of Cornwall.
        int tileX = (int) (worldX(-1.5) * (1 << ZOOM) / 256);
        int tileY = (int) (worldY(52.9) * (1 << ZOOM) / 256);
        Tile tile = new PathTileProvider(loaded[0], 1.0f).getTile(tileX, tileY, ZOOM);
        assertEquals(256, tile.width);
        Bitmap image = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        // Inside tile (15, 10) the point -1.5, 52.9 falls at pixel (221, 112) and the point -8.0,
        // 50.0 at (73, 218); both expect opaque ARGB values as getPixel returns them.
        assertEquals(0xFFF2EFE9, pixel(image, tileX, tileY, -1.5, 52.9));
        assertEquals(0xFFAAD3DF, pixel(image, tileX, tileY, -8.0, 50.0));
    }

    private static int pixel(Bitmap image, int tileX, int tileY, double lon, double lat) {
        // The casts truncate. The point must lie inside the tile, or getPixel throws
        // IllegalArgumentException.
        int x = (int) (worldX(lon) * (1 << ZOOM) - tileX * 256);
        int y = (int) (worldY(lat) * (1 << ZOOM) - tileY * 256);
        return image.getPixel(x, y);
    }

    private static double worldX(double lon) {
        // Linear in longitude: -180 maps to 0, 0 to 128 and 180 to 256.
        return (lon + 180.0) / 360.0 * 256.0;
    }

    private static double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        // Mercator y: the equator maps to 128 and the value falls as latitude rises; at ±90 the
        // sine is ±1, so the logarithm's argument divides by zero or becomes zero.
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256.0;
    }
}
