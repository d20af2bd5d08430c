/*
 * Shows the details of one record, identified by the "contid" intent extra. Three background
 * RxJava pipelines fetch the product, policyholder and insured data through InfoLogic and render
 * them on the main thread. Checkboxes show or hide each section. When state is "L" or "R", ID
 * images load through PersonInfoLogic's cache, and results reach MainHandler by message code; in
 * any other state they are read from local files. Tapping an image opens BigImgActivity with that
 * image's url and state, and a static progress dialog is shared by showImage, MainHandler and
 * onDestroy.
 */
package com.sylarix.cs.watch.detail.tencent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.main.BaseActivity;
import com.sylarix.cs.main.BigImgActivity;
import com.sylarix.cs.personinfo.PersonInfoLogic;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.watch.detail.tencent.bean.DetailInfoBean;
import com.sylarix.cs.watch.detail.tencent.bean.DetailInsureProductBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DetailInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DetailInfoActivity.class.getSimpleName();
    /**
     * Stays null until initDatas runs, so showMultiInfo must not start before it.
     */
    private InfoLogic logic = null;
    private TextView tvInsureInsureName;
    private TextView tvInsureInsureGender;
    private TextView tvInsureBirthday;
    private TextView tvInsureIdType;
    private TextView tvInsureIdNo;
    private TextView tvInsureAddress;
    private TextView tvInsureInsureNo;

    private TextView tvInsuredInsureName;
    private TextView tvInsuredInsureGender;
    private TextView tvInsuredBirthday;
    private TextView tvInsuredIdType;
    private TextView tvInsuredIdNo;
    private TextView tvInsuredAddress;

    private LinearLayout llProduct;
    private LinearLayout llAppnt;
    private LinearLayout llInsured;

    private Button btnBack;
    private Context mContext;
    private CheckBox cbAppnt;
    /**
     * Public so MainHandler can enable it and set the bitmap when a 2400 message arrives.
     */
    public ImageView ivAppntImage;
    private CheckBox cbInsured;
    private CheckBox cbProduct;
    private PersonInfoLogic personImageLogic;
    /**
     * MainHandler updates this view when a 2500 message arrives.
     */
    public ImageView ivInsuredImage;
    private String contid;
    /**
     * Read from the intent; "L" or "R" selects the cache or network image path, and any other
     * value, including null, selects the local file path.
     */
    private String state;
    /**
     * Set only when an image is actually shown, otherwise still null when it is passed to
     * BigImgActivity.
     */
    private String appntImagUrl;
    private String insuredImageUrl;
    private MainHandler handler;
    private static final String APPNT_IMAGE_KEY = "appnt";
    private static final String INSURED_IMAGE_KEY = "insured";
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Static, so a single dialog reference is shared by every instance of this activity and by
     * MainHandler, which has no outer-instance access.
     */
    private static ProgressDialog progressDialog;


    /**
     * One intent is reused for both images; each tap overwrites its "url" and "state" extras
     * before it starts the activity.
     */
    Intent bigImgIntent;

    //4代表身份证，5代表户口簿，6代表户籍证明，7中国护照，8台湾居民来往大陆通行证，9港澳居民来往内地通行证
    //10外国公民护照，11外国人永久居留证，12军官证，13其他，14出生医学证明
    //15港澳台居民居住证
    private String[] idTypes = {"身份证", "户口簿", "户籍证明", "中国护照",
            "台湾居民来往大陆通行证", "港澳居民来往内地通行证", "外国公民护照",
            "外国人永久居留证", "军官证", "其他", "出生医学证明","港澳台居民居住证"};

    /**
     * Runs parallel to idTypes, but the display code finds the label by the numeric code minus 4
     * and does not search this array.
     */
    private String[] idTypesValues = {"4", "5", "6", "7", "8", "9", "10", "11", "12","13","14","15"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        mContext = this;
        // initViews must run first, because it reads contid and binds every view that
        // showMultiInfo's callbacks later write to.
        initViews();
        initDatas();
    }

    private void initDatas() {

        logic = new InfoLogic(mContext);
        personImageLogic = new PersonInfoLogic(mContext);

        // Built on the main thread before showMultiInfo, so showImage can hand it to the loader
        // and results are handled on the UI thread.
        handler = new MainHandler((DetailInfoActivity) mContext);

        bigImgIntent = new Intent(mContext,BigImgActivity.class);
        showMultiInfo();

    }

    private void initViews() {
        Intent intent = getIntent();
        contid = intent.getStringExtra("contid");
        state = intent.getStringExtra("state");
        // Also published globally through Constants, so other screens can read the current contid.
        Constants.CONTID = contid;

        llProduct = (LinearLayout) findViewById(R.id.ll_product_info);
        llAppnt = (LinearLayout) findViewById(R.id.ll_insure_info);
        llInsured = (LinearLayout) findViewById(R.id.ll_insured_info);

        tvInsureAddress = (TextView) findViewById(R.id.tv_detail_info_address);//投保人地址
        tvInsureBirthday = (TextView) findViewById(R.id.tv_detail_info_birthday);//投保人生日
        tvInsureIdNo = (TextView) findViewById(R.id.tv_detail_info_certificate_no);//投保人身份证号
        tvInsureIdType = (TextView) findViewById(R.id.tv_detail_info_certificate_type);//投保人身份证类型
        tvInsureInsureName = (TextView) findViewById(R.id.tv_detail_info_insure_name);//投保人姓名
        tvInsureInsureNo = (TextView) findViewById(R.id.tv_detail_info_insure_no);//保单号
        tvInsureInsureGender = (TextView) findViewById(R.id.tv_detail_info_insure_sex);//投保人性别

        ivAppntImage = (ImageView) findViewById(R.id.iv_appnt_idcard);//投保人身份证图片

        cbAppnt = (CheckBox) findViewById(R.id.cb_detail_info_appnt);
        cbInsured = (CheckBox) findViewById(R.id.cb_detail_info_insured);
        cbProduct = (CheckBox) findViewById(R.id.cb_detail_info_product);

        tvInsuredAddress = (TextView) findViewById(R.id.tv_detail_info_insured_address);//被保人地址
        tvInsuredBirthday = (TextView) findViewById(R.id.tv_detail_info_insured_birthday);//被保人生日
        tvInsuredIdNo = (TextView) findViewById(R.id.tv_detail_info_insured_certificate_no);//被保人证件号码
        tvInsuredIdType = (TextView) findViewById(R.id.tv_detail_info_insured_certificate_type);//被保人证件类型
        tvInsuredInsureName = (TextView) findViewById(R.id.tv_detail_info_insured_name);//被保人姓名
        tvInsuredInsureGender = (TextView) findViewById(R.id.tv_detail_info_insured_sex);//被保人性别

        ivInsuredImage = (ImageView) findViewById(R.id.iv_insured_idcard);

        btnBack = (Button) findViewById(R.id.me_head_back);
        btnBack.setOnClickListener(this);
        // Each checkbox only toggles its section's visibility; unchecking uses GONE, so the
        // section takes no layout space.
        cbProduct.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llProduct.setVisibility(View.VISIBLE);
            } else {
                llProduct.setVisibility(View.GONE);
            }
        });
        cbInsured.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llInsured.setVisibility(View.VISIBLE);
            } else {
                llInsured.setVisibility(View.GONE);
            }
        });
        cbAppnt.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llAppnt.setVisibility(View.VISIBLE);
            } else {
                llAppnt.setVisibility(View.GONE);
            }
        });
        ivInsuredImage.setOnClickListener(this);
        ivAppntImage.setOnClickListener(this);

    }

    /**
     * Runs three independent pipelines, each on its own new thread, so product, policyholder and
     * insured sections may finish in any order; all are held in disposables for onDestroy.
     */
    private void showMultiInfo() {
        //这是个新线程
        disposables.add(Observable.just(contid)
                .subscribeOn(Schedulers.newThread())
                .map(cont -> {
                    // Runs off the main thread; any exception here, or a null result, which RxJava
                    // 2 rejects, goes only to the error callback, which logs it and leaves the
                    // section unfilled.
                    return logic.getProductInfoBean(cont);
                })
                //在主线程中显示结果(observeOn())
                .observeOn(AndroidSchedulers.mainThread())
                //消费并处理事件:subscribe()
                .subscribe(productBean -> showProductInfo(productBean),
                        throwable -> Log.e(TAG, "showMultiInfo: product", throwable)));
        disposables.add(Observable.just(contid)
                .subscribeOn(Schedulers.newThread())
                .map(cont -> {
                    return logic.getAppntInfoBean(cont);
                })
                //在主线程中显示结果(observeOn())
                .observeOn(AndroidSchedulers.mainThread())
                //消费并处理事件:subscribe()
                .subscribe(appInfo -> showAppntInfo(appInfo),
                        throwable -> Log.e(TAG, "showMultiInfo: appnt", throwable)));
        disposables.add(Observable.just(contid)
                .subscribeOn(Schedulers.newThread())
                .map(cont -> {
                    return logic.getInsuredInfoBean(cont);
                })
                //在主线程中显示结果(observeOn())
                .observeOn(AndroidSchedulers.mainThread())
                //消费并处理事件:subscribe()
                .subscribe(appInfo -> showInsuredInfo(appInfo),
                        throwable -> Log.e(TAG, "showMultiInfo: insured", throwable)));
    }

    /**
     * Fills the policyholder section, then chooses between the remote and local image paths using
     * state.
     */
    private void showAppntInfo(DetailInfoBean appInfo) {

        tvInsureInsureName.setText(appInfo.getInsureName());
        tvInsureInsureGender.setText(appInfo.getInsureGender());
        tvInsureBirthday.setText(appInfo.getInsureBirthday());
        if (appInfo.getInsureIdType() != null && !appInfo.getInsureIdType().equals("")) {
            // Converts the numeric code to a label by offset, e.g. "4" gives idTypes[0] and "15"
            // gives idTypes[11]; an empty or null code leaves the label untouched.
            tvInsureIdType.setText(idTypes[Integer.valueOf(appInfo.getInsureIdType()) - 4]);
        }
        tvInsureIdNo.setText(appInfo.getInsureIdNo());
        tvInsureAddress.setText(appInfo.getInsureAddress());
        String imgUrl = appInfo.getImagUrl();
        if ("L".equals(state) || "R".equals(state)) {
            if (imgUrl != null && !imgUrl.equals("")) {
                appntImagUrl = imgUrl;
                // The cache key is the decimal string of the url's hashCode, and 2400 is the
                // message code that MainHandler routes to ivAppntImage.
                showImage(ivAppntImage, imgUrl, (imgUrl.hashCode() + ""), 2400);
            } else {
                // Disabled so a tap cannot open the viewer without a url; only a 2400 message
                // enables it again.
                ivAppntImage.setEnabled(false);
            }
        } else {
            if (imgUrl != null && !imgUrl.equals("") ) {
                // Local path: the view is hidden unless checkFileExist finds the plain or ".d"
                // file.
                Uri uri = checkFileExist(imgUrl);
                if (uri != null) {
                    appntImagUrl = imgUrl;
                    ivAppntImage.setImageURI(uri);
                } else {
                    ivAppntImage.setVisibility(View.GONE);
                }
            } else {
                ivAppntImage.setVisibility(View.GONE);
            }
        }
    }

    private void showInsuredInfo(DetailInfoBean appInfo) {
        // A null name is treated as having no insured person: unchecking hides the section through
        // its listener, and disabling stops the user from reopening it.
        if (appInfo.getInsureName() == null) {
            cbInsured.setChecked(false);
            cbInsured.setEnabled(false);
        } else {
            tvInsuredInsureName.setText(appInfo.getInsureName());
            tvInsuredInsureGender.setText(appInfo.getInsureGender());
            tvInsuredBirthday.setText(appInfo.getInsureBirthday());
            if (appInfo.getInsureIdType() != null && !appInfo.getInsureIdType().equals("")) {
                tvInsuredIdType.setText(idTypes[Integer.valueOf(appInfo.getInsureIdType()) - 4]);
            }
            tvInsuredIdNo.setText(appInfo.getInsureIdNo());
            tvInsuredAddress.setText(appInfo.getInsureAddress());
            String imgUrl = appInfo.getImagUrl();
            if ("L".equals(state) || "R".equals(state)) {
                if (imgUrl != null && !imgUrl.equals("")) {
                    insuredImageUrl = imgUrl;
                    // 2500 routes the loaded bitmap to ivInsuredImage in MainHandler.
                    showImage(ivInsuredImage, imgUrl, (imgUrl.hashCode() + ""), 2500);

                } else {
                    ivInsuredImage.setEnabled(false);
                }
            } else {
                if (imgUrl != null && !imgUrl.equals("") ) {
                    Uri uri = checkFileExist(imgUrl);
                    if (uri != null) {
                        insuredImageUrl = imgUrl;
                        ivInsuredImage.setImageURI(uri);
                    } else {
                        ivInsuredImage.setVisibility(View.GONE);
                    }
                } else {
                    ivInsuredImage.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Shows the product number and appends one row per product name to llProduct.
     */
    private void showProductInfo(DetailInsureProductBean productBean) {
        tvInsureInsureNo.setText(productBean.getProductNo());
        showMultProductInfo(productBean.getProductName());
    }

    /**
     * 验证图片是否存在本地
     * @param imgUrl 图片本地路径
     * @return 图片的Uri，文件不存在时返回null
     */
    private Uri checkFileExist(String imgUrl) {
        File norFile = new File(imgUrl);
        File decodeFile = new File(imgUrl + ".d");

        if (!norFile.exists()) { //如果未解密图片不存在，（传入的路径写死的都是未解密的路径，真正的路径为 xxxx.d文件)
            if (decodeFile.exists()) { //判断已解密文件是否存在
                CommonUtils.encrypt(imgUrl + ".d"); //如果存在则加密
            } else { //如果二者皆不存在则跳出此方法
                return null;
            }
        } else { //如果未解密文件存在
            if (norFile.exists() || decodeFile.exists()) //如果二者有其一存在，不做任何处理
            {
                ;
            } else {
                return null;
            }
        }
        // The plain path is parsed as given, with no scheme added, and the caller passes it
        // straight to setImageURI.
        Uri uri = Uri.parse(imgUrl);//根据路径返回图片文件
        return uri;
    }

    /**
     * 按逗号拆分并显示多个产品名称
     *
     * @param productInfos 产品名称，多个以逗号分隔
     */
    private void showMultProductInfo(String productInfos) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (productInfos.contains(",")) {
            String[] split = productInfos.split(",");
            for (int i = 0; i < split.length; i++) {
                String pName = split[i];
                addViewToProduct(pName, lp);
            }
        } else {
            addViewToProduct(productInfos, lp);
        }
    }

    private void addViewToProduct(String productInfos, RelativeLayout.LayoutParams lp) {
        // Inflated with no parent, so the layout params are set explicitly before the view is
        // added.
        View productItem = View.inflate(mContext, R.layout.item_detail_info_product_name, null);
        productItem.setLayoutParams(lp);
        TextView tvProName = (TextView) productItem.findViewById(R.id.tv_item_product_name);
        // Rows are appended after any existing children, so calling this again adds rows and does
        // not replace them.
        llProduct.addView(productItem);
        tvProName.setText(productInfos);
    }

    /**
     * 显示图片
     *
     * @param ivTarget 显示图片的imageView
     * @param imgUrl   图片的url
     * @param cacheKey this is Url.hashcode
     * @param handlerMsgWhat 图片加载完成后发送给handler的消息类型
     */
    private void showImage(final ImageView ivTarget, final String imgUrl, final String cacheKey, int handlerMsgWhat) {
        Log.d(TAG, "showImage: ===="+ imgUrl+"\ncachekey = "+cacheKey);
        try {
            Bitmap bitmap = personImageLogic.getBitmapFromCache(cacheKey);
            if (bitmap != null ) {
                ivTarget.setImageBitmap(bitmap);

            } else {

                // Both images may miss the cache; dismissing the earlier dialog before replacing
                // the static reference keeps only one on screen.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(mContext)
                        .setCancellable(false)
                        .setLabel("正在获取图片，请稍后。").show();
                personImageLogic.loadImageAndSave2Cache(handler,cacheKey,imgUrl,handlerMsgWhat);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing the pending pipelines stops them from calling the show methods after the views
        // are gone.
        disposables.clear();
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so later handler messages find no dialog to dismiss.
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_head_back:
                finish();
                break;
            case R.id.iv_insured_idcard:
                Log.d(TAG,"onClick: ------"+insuredImageUrl);
                // Passes the url remembered in showInsuredInfo, which is a remote url or a local
                // path depending on state; BigImgActivity receives state to tell them apart.
                bigImgIntent.putExtra("url", insuredImageUrl);
                bigImgIntent.putExtra("state", state);
                startActivity(bigImgIntent);
                break;
            case R.id.iv_appnt_idcard:
                Log.d(TAG,"onClick: ----"+appntImagUrl);
                bigImgIntent.putExtra("url", appntImagUrl);
                bigImgIntent.putExtra("state", state);
                startActivity(bigImgIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity only weakly, so queued load results do not keep a finished activity
     * alive.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<DetailInfoActivity> mContext;

        public MainHandler(DetailInfoActivity context) {
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the activity check, so any message closes it even
            // after the screen is finishing.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            DetailInfoActivity infoActivity = mContext == null ? null : mContext.get();
            // Messages that arrive after the activity has gone or is finishing are dropped without
            // touching its views.
            if (infoActivity == null || infoActivity.isFinishing()) {
                return;
            }
            super.handleMessage(msg);

            // 3000 and 4000 show msg.obj as a long toast, 2400 and 2500 carry a Bitmap for the
            // policyholder or insured image, and 2000 shows msg.obj in an alert dialog.
            switch (msg.what) {
                case 3000:
                case 4000:
                    Toast.makeText(infoActivity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
                case 2400:
                    // Enabled again because showAppntInfo may have disabled the view while no url
                    // was known.
                    infoActivity.ivAppntImage.setEnabled(true);
                    Bitmap bitmap = (Bitmap) msg.obj;
                    infoActivity.ivAppntImage.setImageBitmap(bitmap);
                    break;
                case 2500:
                    infoActivity.ivInsuredImage.setEnabled(true);
                    Bitmap bitmapb = (Bitmap) msg.obj;
                    infoActivity.ivInsuredImage.setImageBitmap(bitmapb);
                    break;
                case 2000:
                    AlertDialog.Builder builder = new AlertDialog.Builder(infoActivity);
                    builder.setTitle("错误")
                            .setMessage(msg.obj.toString())
                            .setPositiveButton("确定", null)
                            .create();
                    builder.show();
                    break;
                default:
                    break;
            }
        }
    }


}
