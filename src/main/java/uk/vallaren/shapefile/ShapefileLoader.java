/*
 * Loads a shapefile asset into an android.graphics.Path off the main thread and hands the result
 * to a weakly held listener. load starts a thread that calls read, which copies the whole asset
 * into memory, checks the header and walks the variable-length records. Polygon records go to
 * readPolygon, which projects each point through worldX and worldY and adds one closed subpath per
 * part. Any exception during reading becomes an error callback instead of a result.
 */
package uk.vallaren.shapefile;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Path;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the polygons of an ESRI shapefile (.shp) asset into one Path, on a worker thread. Points
 * are lon/lat (WGS84) and are projected to Google's Mercator world coordinates, 256 units across
 * at zoom 0, so a tile provider only has to scale and shift the Path.
 */
public class ShapefileLoader {

    private static final int FILE_CODE = 9994;
    private static final int HEADER_LENGTH = 100;
    private static final int SHAPE_POLYGON = 5;

    private final AssetManager assets;

    /**
     * Set this before load if a result is wanted; it is held weakly so a finished activity can be
     * collected, and it is read only when the thread ends.
     */
    public WeakReference<ShapefileListener> listener;

    public ShapefileLoader(Context context) {
        // Only the assets are kept, so the loader holds no activity.
        assets = context.getAssets();
    }

    /**
     * Returns at once; the listener is called from the worker thread, if it is still alive.
     */
    public void load(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Path path = null;
                try {
                    path = read(name);
                } catch (Exception e) {
                    // A failure is printed and leaves path null, which selects onShapefileError
                    // below.
                    e.printStackTrace();
                }
                // The listener is fetched after reading, so one set during the read still gets the
                // callback; if it is null or collected, the result is dropped silently.
                ShapefileListener l = listener == null ? null : listener.get();
                if (l == null) return;
                // Both callbacks run on the worker thread, so a listener that touches views must
                // post to the main thread.
                if (path != null) l.onShapefileLoaded(path);
                else l.onShapefileError();
            }
        }).start();
    }

    private Path read(String name) throws IOException {
        // The whole asset is held in one buffer because records are read by absolute offset.
        ByteBuffer buffer = ByteBuffer.wrap(readAsset(name));

        // The header mixes big-endian (file code, length) and little-endian (shape type) fields.
        buffer.order(ByteOrder.BIG_ENDIAN);
        // Any other leading int means the asset is not a shapefile; the IOException becomes an
        // error callback.
        if (buffer.getInt(0) != FILE_CODE) throw new IOException("not a shapefile");
        // Header bytes 24 to 27 hold the file length in 16-bit words; doubling gives bytes, capped
        // at the real size so a header that claims more never walks past the buffer. For example,
        // 5000 words gives 10000 bytes.
        int fileLength = Math.min(buffer.getInt(24) * 2, buffer.capacity());

        Path path = new Path();
        // Records start right after the fixed 100-byte header.
        int offset = HEADER_LENGTH;
        // Each record has an 8-byte big-endian header: record number, then content length in
        // 16-bit words.
        while (offset + 8 <= fileLength) {
            // The order is reset on every pass because the previous record's type was read
            // little-endian.
            buffer.order(ByteOrder.BIG_ENDIAN);
            // A content length of 20 words is 40 bytes, so the next record starts at offset + 8 +
            // 40.
            int contentLength = buffer.getInt(offset + 4) * 2;
            int content = offset + 8;
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Null shapes and other types are skipped by their content length.
            if (buffer.getInt(content) == SHAPE_POLYGON) {
                readPolygon(buffer, content, path);
            }
            offset = content + contentLength;
        }
        return path;
    }

    /**
     * Polygon record: type, box (4 doubles), numParts, numPoints, the parts' first point indices,
     * then the points as x (lon), y (lat) pairs. Each part is one closed ring.
     */
    private void readPolygon(ByteBuffer buffer, int content, Path path) {
        // Past the 4-byte type and the 32-byte box, numParts sits at 36, numPoints at 40, and the
        // part start indices from 44.
        int numParts = buffer.getInt(content + 36);
        int numPoints = buffer.getInt(content + 40);
        int parts = content + 44;
        // Each part index is 4 bytes and each point is two 8-byte doubles, so with 2 parts the
        // points start at content + 52 and point i sits at points + i * 16.
        int points = parts + numParts * 4;
        for (int p = 0; p < numParts; p++) {
            int first = buffer.getInt(parts + p * 4);
            // A part ends where the next one begins, and the last runs to numPoints: starts 0 and
            // 5 with 9 points give rings 0 to 4 and 5 to 8.
            int end = p + 1 < numParts ? buffer.getInt(parts + (p + 1) * 4) : numPoints;
            for (int i = first; i < end; i++) {
                double lon = buffer.getDouble(points + i * 16);
                double lat = buffer.getDouble(points + i * 16 + 8);
                float x = (float) worldX(lon);
                float y = (float) worldY(lat);
                // The first point of each ring starts a new subpath, so rings are never joined to
                // each other.
                if (i == first) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            // Closing draws back to the ring's first point; holes, which are wound opposite to
            // outer rings, cancel under the Path's default non-zero fill.
            path.close();
        }
    }

    static double worldX(double lon) {
        // Longitude -180 to 180 maps linearly to 0 to 256; 0 degrees gives 128.
        return (lon + 180.0) / 360.0 * 256.0;
    }

    static double worldY(double lat) {
        // Mercator y, with north toward smaller values: latitude 0 gives 128.
        double sin = Math.sin(Math.toRadians(lat));
        // The clamp keeps the log finite at the poles; 0.9999 is reached near 89.2 degrees, so
        // latitudes past about 85 give y outside 0 to 256, where no tile draws.
        sin = Math.min(Math.max(sin, -0.9999), 0.9999);
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256.0;
    }

    private byte[] readAsset(String name) throws IOException {
        InputStream in = assets.open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read reports the end of the stream.
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) out.write(chunk, 0, n);
            return out.toByteArray();
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }
}
