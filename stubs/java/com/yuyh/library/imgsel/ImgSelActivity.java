/* Stand-in for yuyh ImageSelector's ImgSelActivity (not served by any registry): a plain Activity,
 * views built in code, with a title bar (back, title, confirm button "text(n/max)") and a 3-column
 * grid of the device's images from MediaStore, newest first, shown through the config's
 * ImageLoader; an optional first cell takes a photo. Multi-select toggles up to maxNum images and
 * the confirm button returns them; single select returns the tapped image at once (with needCrop,
 * a centre crop to the cropSize aspect and output size, saved in the cache folder). The result
 * is an ArrayList<String> of paths in the "result" extra.
 * The camera writes through the FileProvider with authority "<package name>.provider" into the
 * cache folder. The activity must be declared in the app's manifest. */
package com.yuyh.library.imgsel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.common.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder line under the title bar is a fixed label with no album list behind it, so the grid
 * always holds every image MediaStore reports, unlike the library, whose folder list lets the user
 * switch albums.
 */
public class ImgSelActivity extends Activity {
    private static final int REQUEST_CAMERA = 5001;
    private static final int REQUEST_PERMISSION = 5002;
    private static ImgSelConfig sConfig;

    private ImgSelConfig mConfig;
    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mConfirm;
    private BaseAdapter mAdapter;
    private File mCameraFile;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = sConfig;
        if (mConfig == null) {
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(mConfig.statusBarColor);
        }
        if (mConfig.multiSelect && mConfig.rememberSelected) {
            mSelected.addAll(Constant.imageList);
        }
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(mConfig.titleBgColor);
        int barHeight = (int) (48 * density);
        ImageView back = new ImageView(this);
        back.setImageResource(mConfig.backResId != 0 ? mConfig.backResId : android.R.drawable.ic_menu_revert);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(barHeight, barHeight));
        TextView title = new TextView(this);
        title.setText(mConfig.title);
        title.setTextColor(mConfig.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mConfirm = new TextView(this);
        mConfirm.setTextColor(mConfig.btnTextColor);
        mConfirm.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    finishWith(new ArrayList<>(mSelected));
                }
            }
        });
        mConfirm.setVisibility(mConfig.multiSelect ? View.VISIBLE : View.GONE);
        bar.addView(mConfirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));

        TextView folder = new TextView(this);
        folder.setText(mConfig.allImagesText);
        folder.setPadding((int) (12 * density), (int) (6 * density), 0, (int) (6 * density));
        root.addView(folder);

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size() + (mConfig.needCamera ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = new FrameLayout(ImgSelActivity.this);
                frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                ImageView image = new ImageView(ImgSelActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                if (mConfig.needCamera && position == 0) {
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    image.setImageResource(android.R.drawable.ic_menu_camera);
                    frame.setBackgroundColor(Color.DKGRAY);
                    return frame;
                }
                String path = mImages.get(imageIndex(position));
                mConfig.loader.displayImage(ImgSelActivity.this, path, image);
                if (mConfig.multiSelect) {
                    TextView check = new TextView(ImgSelActivity.this);
                    boolean selected = mSelected.contains(path);
                    check.setText(selected ? "✓" : "");
                    check.setGravity(Gravity.CENTER);
                    check.setTextColor(Color.WHITE);
                    check.setBackgroundColor(selected ? Color.parseColor("#993F51B5") : Color.parseColor("#44000000"));
                    int size = cell / 4;
                    frame.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
                }
                return frame;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mConfig.needCamera && position == 0) {
                    openCamera();
                } else {
                    onImageClicked(mImages.get(imageIndex(position)));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateConfirm();

        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    private int imageIndex(int position) {
        return mConfig.needCamera ? position - 1 : position;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            loadImages();
        }
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).exists()) {
                            found.add(path);
                        }
                    }
                } catch (SecurityException e) {
                    found.clear();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        mImages.addAll(found);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onImageClicked(String path) {
        if (!mConfig.multiSelect) {
            if (mConfig.needCrop) {
                path = crop(path);
                if (path == null) {
                    Toast.makeText(this, "无法裁剪图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWith(result);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mConfig.maxNum) {
            Toast.makeText(this, "最多选择" + mConfig.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        updateConfirm();
        mAdapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        mConfirm.setText(mConfig.btnText + "(" + mSelected.size() + "/" + mConfig.maxNum + ")");
    }

    private void finishWith(ArrayList<String> result) {
        if (mConfig.rememberSelected) {
            Constant.imageList.clear();
            Constant.imageList.addAll(result);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        finish();
    }

    private void openCamera() {
        if (mConfig.multiSelect && mSelected.size() >= mConfig.maxNum) {
            Toast.makeText(this, "最多选择" + mConfig.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        mCameraFile = new File(getCacheDir(), "imgsel_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null
                && mCameraFile.exists()) {
            String path = mCameraFile.getAbsolutePath();
            if (mConfig.multiSelect) {
                mSelected.add(path);
                finishWith(new ArrayList<>(mSelected));
            } else {
                onImageClicked(path);
            }
        }
    }

    /** Centre crop of the image at path to the configured aspect and size; null on failure. */
    private String crop(String path) {
        // Cropping happens here in-process as a centre crop, unlike the library, which hands the
        // image to a separate crop screen; for example a 4000x3000 photo with aspect 1:1 gives
        // cropH = 4000, more than 3000, so the crop becomes 3000x3000 starting at x = 500 before
        // it is scaled to outputX by outputY.
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = w * mConfig.aspectY / Math.max(1, mConfig.aspectX);
        if (cropH > h) {
            cropH = h;
            cropW = h * mConfig.aspectX / Math.max(1, mConfig.aspectY);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, mConfig.outputX, mConfig.outputY, true);
        File out = new File(getCacheDir(), "imgsel_crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // closing a written file
                }
            }
        }
        return out.getAbsolutePath();
    }
}
