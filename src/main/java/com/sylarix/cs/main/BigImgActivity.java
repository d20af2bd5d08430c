/*
 * Shows one avatar image at screen width and closes when tapped. onCreate inflates the layout and
 * wires the tap handler, then reads the "url" and "state" extras to choose a source. With no
 * state, or state "L", the bitmap comes from PersonInfoLogic's cache, keyed by the url's hash. Any
 * other state treats url as a local file path and sets it as a URI. When the cache has no bitmap,
 * or the lookup throws, a toast appears and the default avatar is shown.
 */
package com.sylarix.cs.main;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.main.views.ZoomImageView;
import com.sylarix.cs.personinfo.PersonInfoLogic;
import com.sylarix.cs.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * 功能：头像大图页面
 */
public class BigImgActivity extends BaseActivity implements View.OnClickListener{

    private ZoomImageView iv_photo;
    /**
     * Created in initData before any cache lookup; loadRemoteImg reads from it, so it must be set
     * first.
     */
    private PersonInfoLogic logic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimg);
        // initCtrl has to run before initData, because every loading branch writes into iv_photo.
        initCtrl();
        initData();
    }

    private void initCtrl() {
        iv_photo = (ZoomImageView) findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(this);
    }

    private void initData() {
        logic = new PersonInfoLogic(this);
        String url = getIntent().getStringExtra("url");
        String state = getIntent().getStringExtra("state");
        // A missing state goes straight to the cache path. That path copes with a null or empty
        // url itself by showing the default avatar.
        if(state == null){
            loadRemoteImg(url);
        } else {
            // When a state is given, a null or empty url returns early and leaves whatever the
            // layout already shows.
            if(url == null || url.equals("") ){
                return;
            } else {
                if(state.equals("L")){
                    loadRemoteImg(url);
                } else {
                    // Any state other than "L" is read as a file path. checkFileExist returns null
                    // when neither the path nor its ".d" companion exists, and that null is passed
                    // on to setImageURI.
                    Uri uri = checkFileExist(url);
                    iv_photo.setImageURI(uri);
                }
            }
        }
    }

    private Uri checkFileExist(String imgUrl) {
        File norFile = new File(imgUrl);
        File decodeFile = new File(imgUrl + ".d");
        // When only "<path>.d" exists, that path goes to CommonUtils.encrypt before the plain path
        // is parsed into the URI.
        if(!norFile.exists()){
            if(decodeFile.exists()){
                CommonUtils.encrypt(imgUrl + ".d");
            } else {
                return null;
            }
        }else{
            if(!norFile.exists() && !decodeFile.exists()){
                return null;
            }
        }
        Uri uri = Uri.parse(imgUrl);
        return uri;
    }

    private void loadRemoteImg(String url) {
        try {
            if (url != null && !url.equals("")) {
                // The cache key is the decimal text of url.hashCode(), so one url always maps to
                // the same entry; a hash of -1234 gives key "-1234".
                String key = url.hashCode()+"";
                Bitmap bitmap = logic.getBitmapFromCache(key);//加载 远程图片
                if (bitmap != null){
                    setImageViewMathParent(iv_photo,bitmap);
                } else {
                    Toast.makeText(this, "获取图片失败。", Toast.LENGTH_LONG).show();
                    iv_photo.setImageResource(R.mipmap.touxiang);
                }
            } else {
                iv_photo.setImageResource(R.mipmap.touxiang);
            }
        } catch (IOException e) {
            Toast.makeText(this, "获取图片失败。", Toast.LENGTH_LONG).show();
            iv_photo.setImageResource(R.mipmap.touxiang);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_photo:
                    finish();
                break;
        }
    }

    /**
     * Sets the view width to the screen width and scales the height by the same factor. For
     * example, a 400x300 bitmap on a 1080-pixel-wide screen gives scalew 2.7 and a height of 810.
     * FIT_XY then stretches the bitmap into exactly that box.
     */
    public void setImageViewMathParent(ImageView image,Bitmap bitmap){
        //按屏幕大小比例来设置图片
        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float scalew=(float)displayMetrics.widthPixels/bitmap.getWidth();
        android.view.ViewGroup.LayoutParams vgl= image.getLayoutParams();
        vgl.width = displayMetrics.widthPixels;
        vgl.height = (int)(bitmap.getHeight()*scalew);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        //按图片比例来设置图片
        image.setAdjustViewBounds(true);
        image.setLayoutParams(vgl);
        image.setImageBitmap(bitmap);
        if(bitmap!=null&&bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
}
