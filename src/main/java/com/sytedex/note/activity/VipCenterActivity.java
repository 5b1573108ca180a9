/*
 * Lists buyable VIP items with a header image and a footer pay button, then creates an order and
 * hands it to Alipay or WeChat Pay. onCreate builds the views, attaches listeners and calls
 * loadVipItems, whose response fills the adapter, picks the default item and records the WeChat
 * flag that the payment-type popup later receives. The pay button opens that popup, and choosing a
 * channel calls startPayment with 1 for Alipay or 2 for WeChat. startPayment posts a signed order
 * request, checks the returned price token against that request's timestamp, and starts the
 * matching payer. selectedIndex is shared by the click handler, the load response and
 * startPayment, and it indexes the adapter's data directly.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.sytedex.note.R;
import com.sytedex.note.adapter.VipBuyAdapter;
import com.sytedex.note.pay.alipay.AlipayPayer;
import com.sytedex.note.pay.wechat.WechatPayer;
import com.sytedex.note.bean.PayInfo;
import com.sytedex.note.bean.VipBuyExtInfo;
import com.sytedex.note.bean.VipBuyInfo;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.DisplayUtils;
import com.sytedex.note.util.JsonResponseCallback;
import com.sytedex.note.util.SignUtils;
import com.sytedex.note.util.SignatureUtil;
import com.sytedex.note.view.popup.PayTypePopupWindow;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VipCenterActivity extends BaseActivityForPrivacy {

    //view
    private ListView vipListView;
    private ImageView headerImageView;
    private TextView payButton;
    private TextView descTextView;
    private View headerView;
    private View footerView;

    //data
    private List<VipBuyInfo> vipBuyList;
    private VipBuyExtInfo vipExtInfo;
    private VipBuyAdapter vipAdapter;
    /**
     * Index into the adapter's data, not a ListView position: the header occupies list position 0,
     * so each list position is one higher than its data index.
     */
    private int selectedIndex;
    private PayTypePopupWindow payTypePopup;
    /**
     * Copied from the ext object's WXPay on load and passed to each new popup; it stays 0 until a
     * response sets it.
     */
    private int wxPayFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_vip_center);
        
        // find view by id, init views and set data to view
        findById();

        // activity add listener, listen to user click action
        onClickListener();

        //load data from server
        loadVipItems();
    }

    private void findById(){
        toolbar_title.setText(R.string.my_vip);
        toolbar_iv_left.setVisibility(View.VISIBLE);
        
        vipListView = (ListView)findViewById(R.id.activity_vip_center_lv);
        
        headerView = LayoutInflater.from(mContext).inflate(R.layout.activity_vip_center_header, null);
        headerImageView = (ImageView)headerView.findViewById(R.id.acvch_iv_big_image);
        LinearLayout.LayoutParams headerImageLp = (LinearLayout.LayoutParams)headerImageView.getLayoutParams();
        // Header height is three fifths of the screen width in integer math, e.g. a 1080 px wide
        // screen gives 1080*3/5 = 648 px.
        headerImageLp.height = CommonUtils.getScreenWidth(mContext)*3/5;
        headerImageView.setLayoutParams(headerImageLp);
        
        footerView = LayoutInflater.from(mContext).inflate(R.layout.activity_vip_center_footer, null);
        payButton = (TextView)footerView.findViewById(R.id.acvcf_tv_pay);
        descTextView = (TextView)footerView.findViewById(R.id.acvcf_tv_desc);
        
        // vipBuyList is still unset at this point; the list gets its rows later through setData in
        // the load response.
        vipAdapter = new VipBuyAdapter(mContext, vipBuyList);
        
        // Header and footer are added as non-selectable, so tapping them does not reach the item
        // click handler. They are added before setAdapter.
        vipListView.addHeaderView(headerView, null, false);
        vipListView.addFooterView(footerView, null, false);
        vipListView.setAdapter(vipAdapter);
    }
    
    private void onClickListener() {
        vipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtract the header's slot, e.g. tapping the first item (position 1) selects
                // data index 0; a negative result is ignored.
                selectedIndex = position - 1;
                if (selectedIndex < 0) {
                    return;
                }
                vipAdapter.setSelectedPosition(selectedIndex);
            }
        });
        
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every press, so it always receives the current
                // wxPayFlag. Its handler dismisses the popup and then maps the tapped view id to
                // payment type 1 or 2.
                payTypePopup = new PayTypePopupWindow(mContext, wxPayFlag, new View.OnClickListener() {
                    @Override
                    public void onClick(View initiatePaymentView) {
                    	if (payTypePopup != null) {
                    		payTypePopup.dismiss();
                    	}
                        switch (initiatePaymentView.getId()) {
                            case R.id.ppptr_tv_alipay_pay: {
                            	startPayment(1);
                            } break;
                            case R.id.ppptr_tv_wx_pay: {
                            	startPayment(2);
                            } break;
                            default: break;
                        }
                    }
                });
                payTypePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
    
    private void loadVipItems() {
        // The same millisecond timestamp is sent as a field and combined with the user id into the
        // token.
        long nowtime = new Date().getTime();
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", ""+nowtime);
        params.put("userid", ""+mUserId);
        params.put("token", SignatureUtil.signParams(mUserId, nowtime));
        ApiClient.post(mContext, "NTGetVipItem.ashx", params, new JsonResponseCallback() {
            @Override
            public void onResponse(String response) {
                // code starts at -999, so a response that cannot be parsed falls into the
                // expired-tip branch. optInt's default of 1 treats a missing code as success.
                int code = -999;
                String des = "";
                try {
                    JSONObject jobject = new JSONObject(response);
                    code = jobject.optInt("code", 1);
                    des = jobject.optString("des");
                    // Fields are read in order. If a step throws, for instance getWXPay on an
                    // absent ext, the values already assigned are kept.
                    vipExtInfo = JSON.parseObject(jobject.optString("ext"), VipBuyExtInfo.class);
                    vipBuyList = JSON.parseArray(jobject.optString("result"), VipBuyInfo.class);
                    wxPayFlag = vipExtInfo.getWXPay();
                } catch (Exception e) {
                	e.printStackTrace();
                }
                
                //display data
                try {
	                if (code > 0) {
	                    payButton.setVisibility(View.VISIBLE);
	                    vipAdapter.setData(vipBuyList);
	                    // DefaultID is used as a data index, so the adapter highlight and a later
	                    // startPayment both begin on that item.
	                    selectedIndex = vipExtInfo.getDefaultID();
	                    vipAdapter.setSelectedPosition(selectedIndex);
	                    
	                    if (!TextUtils.isEmpty(vipExtInfo.getDes3())) {
	                    	headerImageView.setVisibility(View.VISIBLE);
	                    	// The header image is loaded from Des3 as a bitmap, center-cropped and
	                    	// without animation, into the view sized in findById.
	                    	BitmapTypeRequest<String> request = Glide.with(mContext).load(vipExtInfo.getDes3()).asBitmap();
	                    	request.centerCrop();
	                    	request.dontAnimate();
	                    	request.into(headerImageView);
	                    } else {
	                    	headerImageView.setVisibility(View.GONE);
	                    }
	                    
	                    if (!TextUtils.isEmpty(vipExtInfo.getDes4())) {
	                    	descTextView.setText(vipExtInfo.getDes4());
	                    	descTextView.setVisibility(View.VISIBLE);
	                    } else {
	                    	descTextView.setVisibility(View.GONE);
	                    }
	                } else {
	                    // -999 means parsing stopped before a code was read and shows the expired
	                    // tip. Any other non-positive code shows the server's des text, if there
	                    // is one.
	                    if (code == -999) {
	                    	CommonUtils.showToast(mContext, R.string.expired_tips);
	                    } else if (!TextUtils.isEmpty(des)) {
	                    	CommonUtils.showToast(mContext, des);
	                    }
	                }
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        });
    }

    private void startPayment(final int initiatePaymentType) {
    	// Set before the order request and cleared only in the payers' success or failure
    	// callbacks.
    	BaseActivityForPrivacy.mIsPauseLock = true;
        // The item is taken from the adapter's data by selectedIndex, whether that came from a tap
        // or from DefaultID.
        final VipBuyInfo vipItem = (VipBuyInfo)vipAdapter.getData().get(selectedIndex);
        // Final because the response callback reuses this exact timestamp to recompute the price
        // token.
        final long nowtime = new Date().getTime();
        Map<String, String> params = new HashMap<String, String>();
        params.put("timestamp", ""+nowtime);
        params.put("userid", ""+mUserId);
        params.put("itemid", vipItem.getVipID());
        params.put("paytype", ""+initiatePaymentType);
        params.put("token", SignatureUtil.signParams(mUserId, nowtime));
        ApiClient.post(mContext, "NTAddVipOrder.ashx", params, new JsonResponseCallback() {
            @Override
            public void onResponse(String response) {
                int code = -999;
                String des = "";
                PayInfo payInfo = null;
                try {
                    JSONObject jobject = new JSONObject(response);
                    code = jobject.optInt("code", 1);
                    des = jobject.optString("des");
                    payInfo = JSON.parseObject(jobject.optString("result"), PayInfo.class);
                    // The WeChat app id is written to preferences for every parsed result, before
                    // the token comparison.
                    mPreferences_setting.edit().putString("key_wx_app_id", payInfo.getWXID()).commit();
                    // reject the order when the price signature does not match
                    if (!SignUtils.getMoneyToken(""+nowtime, payInfo.getPrice()).equals(payInfo.getMoneyToken())) {
                        // Only a positive code is downgraded. The forced -999 then takes the
                        // expired-tip branch, and no payer is started.
                        if (code > 0) {
                            code = -999;
                        }
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                }
                
                //display data
                try {
	                if (code > 0) {
	                    String outTradeNo = payInfo.getOrderID();
	                    final String privateRSAKey = payInfo.getPrivateKey();
	                    final String partnerId = payInfo.getPartner();
	                    final String sellerId = payInfo.getSeller();
	                    final String wxPartnerId = payInfo.getWXPartner();
	                    final String wxPartnerKey = payInfo.getWXKey();
	                    if (initiatePaymentType == 1) {
	                        // Alipay receives the key, partner and seller from the response, the
	                        // item title as subject, the order id and the price string unchanged.
	                        // Its listener is attached after pay().
	                        AlipayPayer alipayer = new AlipayPayer((Activity)mContext, privateRSAKey, partnerId, sellerId, vipItem.getVipTitle(), outTradeNo, payInfo.getPrice());
	                        alipayer.pay();
	                        alipayer.setOnPayResultListener(new AlipayPayer.AlipayResultListener() {
	                            @Override
	                            public void onPayFailed() {
	                            	BaseActivityForPrivacy.mIsPauseLock = false;
	                            }
	                            @Override
	                            public void onPaySuccess() {
	                            	BaseActivityForPrivacy.mIsPauseLock = false;
	                            	CommonUtils.showToast(mContext, R.string.pay_success);
	                                // On success the screen sets RESULT_OK and closes. Failure
	                                // only clears the lock and leaves the screen open.
	                                setResult(RESULT_OK);
	                                finish();
	                            }
	                        });
	                    } else if (initiatePaymentType == 2) {
	                        // The price string is scaled by 100 before formatAmount, e.g. "12.50"
	                        // gives 1250.0. An unparsable price leaves 0.
	                        double doublePrice = 0;
	                        try {
	                            doublePrice = Double.parseDouble(payInfo.getPrice());
	                        } catch (NumberFormatException e) {
	                            e.printStackTrace();
	                        }
	                        WechatPayer payer = new WechatPayer((Activity)mContext, wxPartnerId, wxPartnerKey, vipItem.getVipTitle(), outTradeNo, DisplayUtils.formatAmount(doublePrice*100), true);
	                        // The WeChat listener is set through a static method and registered
	                        // before pay() is called.
	                        WechatPayer.setPayResultListener(new WechatPayer.WechatPayResultListener() {
	                            @Override
	                            public void onPaySuccess() {
	                            	BaseActivityForPrivacy.mIsPauseLock = false;
	                            	CommonUtils.showToast(mContext, R.string.pay_success);
	                                setResult(RESULT_OK);
	                                finish();
	                            }
	                            @Override
	                            public void onPayFailed() {
	                            	BaseActivityForPrivacy.mIsPauseLock = false;
	                            }
	                        });
	                        payer.pay();
	                    }
	                } else {
	                    if (code == -999) {
	                    	CommonUtils.showToast(mContext, R.string.expired_tips);
	                    } else if (!TextUtils.isEmpty(des)) {
	                    	CommonUtils.showToast(mContext, des);
	                    }
	                }
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        });
    }


}
