// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity). Own small code: it shows the
// image with a crop frame that starts on the whole image; dragging a corner (or the inside) moves the
// frame. "Done" cuts the frame out of the full-size image, writes it to the output Uri (file path or
// content Uri) as PNG/WEBP/JPEG by the output's extension at the given quality, and returns RESULT_OK
// with the output Uri; back returns RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap image;
    private Uri output;
    private Bundle options;
    private CropFrameView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        options = intent.getBundleExtra(UCrop.EXTRA_OPTIONS);
        if (options == null) options = new Bundle();
        try (InputStream in = getContentResolver().openInputStream(intent.getParcelableExtra(UCrop.EXTRA_INPUT))) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            image = null;
        }
        if (image == null || output == null) {
            Toast.makeText(this, "Cannot open image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int widget = options.getInt(UCrop.Options.WIDGET, Color.WHITE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.getInt(UCrop.Options.ROOT_BG, Color.BLACK));
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(options.getInt(UCrop.Options.TOOLBAR, Color.DKGRAY));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(options.getString(UCrop.Options.TITLE, "Crop"));
        title.setTextColor(widget);
        title.setPadding(32, 32, 32, 32);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        TextView done = new TextView(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setTextColor(widget);
        done.setPadding(32, 32, 32, 32);
        done.setOnClickListener(v -> saveCrop());
        bar.addView(done);
        root.addView(bar);
        cropView = new CropFrameView(this, image, options.getInt(UCrop.Options.ACTIVE, Color.YELLOW),
                options.getInt(UCrop.Options.DIMMED, 0x88000000));
        root.addView(cropView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private void saveCrop() {
        RectF r = cropView.crop;
        Bitmap cut = Bitmap.createBitmap(image, Math.round(r.left), Math.round(r.top),
                Math.max(1, Math.round(r.width())), Math.max(1, Math.round(r.height())));
        String path = output.getPath() == null ? "" : output.getPath().toLowerCase();
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : path.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = output.getScheme() == null || "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            cut.compress(format, options.getInt(UCrop.Options.QUALITY, 90), out);
        } catch (Exception e) {
            Toast.makeText(this, "Cannot save image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        finish();
    }

    /** Shows the image fitted to the view, the crop frame over it and the dimmed area outside. */
    public static class CropFrameView extends View {
        final RectF crop;
        private final Bitmap image;
        private final Matrix toView = new Matrix();
        private final Matrix toImage = new Matrix();
        private final Paint framePaint = new Paint();
        private final Paint dimPaint = new Paint();
        private int corner = -1;
        private float lastX, lastY;

        CropFrameView(Context context, Bitmap image, int frameColor, int dimColor) {
            super(context);
            this.image = image;
            crop = new RectF(0, 0, image.getWidth(), image.getHeight());
            framePaint.setColor(frameColor);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4);
            dimPaint.setColor(dimColor);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            toView.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(image, toView, null);
            RectF f = new RectF();
            toView.mapRect(f, crop);
            canvas.drawRect(0, 0, getWidth(), f.top, dimPaint);
            canvas.drawRect(0, f.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, f.top, f.left, f.bottom, dimPaint);
            canvas.drawRect(f.right, f.top, getWidth(), f.bottom, dimPaint);
            canvas.drawRect(f, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            toImage.mapPoints(p);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float[] corners = {crop.left, crop.top, crop.right, crop.top, crop.left, crop.bottom, crop.right, crop.bottom};
                float slop = 48 * getResources().getDisplayMetrics().density * toImage.mapRadius(1f);
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(p[0] - corners[2 * i], p[1] - corners[2 * i + 1]) < slop) corner = i;
                }
                if (corner == -1 && crop.contains(p[0], p[1])) corner = 4;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && corner >= 0) {
                float x = Math.max(0, Math.min(image.getWidth(), p[0]));
                float y = Math.max(0, Math.min(image.getHeight(), p[1]));
                if (corner == 4) {
                    float dx = Math.max(-crop.left, Math.min(image.getWidth() - crop.right, p[0] - lastX));
                    float dy = Math.max(-crop.top, Math.min(image.getHeight() - crop.bottom, p[1] - lastY));
                    crop.offset(dx, dy);
                } else {
                    if (corner % 2 == 0) crop.left = Math.min(x, crop.right - 1); else crop.right = Math.max(x, crop.left + 1);
                    if (corner < 2) crop.top = Math.min(y, crop.bottom - 1); else crop.bottom = Math.max(y, crop.top + 1);
                }
                invalidate();
            }
            lastX = p[0];
            lastY = p[1];
            return true;
        }
    }
}
