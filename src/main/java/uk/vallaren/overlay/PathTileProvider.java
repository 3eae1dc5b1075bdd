/*
 * Renders each requested map tile by painting the shared land Path over a sea-coloured bitmap and
 * returning it as PNG bytes. The constructor fixes the pixel size from the screen density, and
 * getTile maps world units onto that one tile with a single scale-and-shift matrix, so each call
 * allocates its own bitmap, canvas and paint.
 */
package uk.vallaren.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;

/**
 * Draws map tiles from a Path in Mercator world coordinates (256 units across at zoom 0): sea
 * as the background, the Path filled as land. The map has no base layer of its own (type NONE),
 * so these tiles are all there is. Tiles are asked for on worker threads, so the shared Path is
 * only read, through the canvas matrix.
 */
public class PathTileProvider implements TileProvider {

    private static final int SEA = 0xFFAAD3DF;
    private static final int LAND = 0xFFF2EFE9;

    private final Path path;
    private final int tileSize;

    public PathTileProvider(Path path, float density) {
        this.path = path;
        // At density 2 a tile is 512 pixels across, and the world-unit scale below doubles with
        // it.
        tileSize = Math.round(256 * density);
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(SEA);

        // Pixels per world unit: at zoom 3 and density 2 this is 8 * 512 / 256 = 16.
        float scale = (1 << zoom) * tileSize / 256f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The shift is in pixels and applies after scaling: tile x=2, y=1 with 512-pixel tiles
        // moves the world by -1024, -512, so that tile's corner lands on the canvas origin.
        matrix.postTranslate(-x * tileSize, -y * tileSize);
        canvas.concat(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(LAND);
        canvas.drawPath(path, paint);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // If encoding fails, the map is told that no tile exists at these coordinates.
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return NO_TILE;
        // The bitmap's pixels are no longer needed once the PNG bytes are in the stream.
        bitmap.recycle();
        return new Tile(tileSize, tileSize, out.toByteArray());
    }
}
