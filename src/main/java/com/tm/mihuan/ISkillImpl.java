/*
 * Implements the ISkill interface with network calls for SMS codes, login, profile changes,
 * customer chat and Qiniu file uploads, plus fixed activity and asset targets. Each request passes
 * its filled HttpParams through Tools.getSign and is posted asynchronously with OkGo, so results
 * arrive later in StringCallback methods. Uploads run in two stages: getQNTk or getFileQNTk
 * fetches a token and domain URL, stores the domain in a field, then hands the token to upToQN or
 * voiceUpToQN. The upload callback joins that stored domain with the key Qiniu returns and saves
 * the URL in MMKV. Login writes the "Rtoken" value that goToCustomerService later reads, so chat
 * only connects with a token after a successful login.
 */
package com.tm.mihuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mmkv.MMKV;
import com.tm.mihuan.bean.login.QNBean;
import com.tm.mihuan.common.AppContext;
import com.tm.mihuan.common.api.URLs;
import com.tm.mihuan.common.base.BaseBean;
import com.tm.mihuan.common.utils.GsonHelper;
import com.tm.mihuan.utils.Tools;
import com.tm.mihuan.view.activity.user.qingdan.BB_BeiAnActivity;
import com.tm.mihuan.view.activity.user.qingdan.BB_UserGetMsgListActivity;
import com.brabevia.a.library.dialog.LoadingDialog;
import com.brabevia.a.library.newDB.BB_BaseBean;
import com.brabevia.a.library.newDB.BB_LoginBean;
import com.brabevia.a.library.ui.face.ISkill;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ISkillImpl implements ISkill {
    /**
     * Domain prefix from the latest getQNTk response, read by upToQN's completion handler, so it
     * always reflects the most recent token request.
     */
    private String mQNDominUrl;
    /**
     * Domain prefix from the latest getFileQNTk response, read by voiceUpToQN; it stays empty
     * until one token request has succeeded.
     */
    private String mVideoQNDominUrl = "";
    /**
     * Last full voice URL built by voiceUpToQN, the same value written to MMKV under "voice".
     */
    private String voice;


    /**
     * No setup is needed; every method builds its own requests and upload managers.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void getPhoneCode(String phone) {
        //注册功能获取验证码
        HttpParams params = new HttpParams();
        params.put("phone", phone);// 传递参数到服务端
        params.put("name", "示例公司");// 传递参数到服务端
        params.put("key", "smsid5");// 传递参数到服务端
        // Signing happens after all three parameters are put, so the signed set includes them.
        Tools.getSign(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(URLs.GETCODE).params(params);
        stringPostRequest.execute(new StringCallback() {

                                      @Override
                                      public void onStart(Request<String, ? extends Request> request) {
                                          super.onStart(request);
                                      }

                                      @Override
                                      public void onSuccess(Response<String> response) {
                                      }

                                      @Override
                                      public void onError(Response<String> response) {
                                          super.onError(response);

                                      }

                                  }
        );
    }

    @Override
    public void goToCustomerService(Activity mContext) {
        String userToken = MMKV.defaultMMKV().decodeString("Rtoken");
        RongIM.connect(userToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAG", "RongIM.connect-onSuccess==:" + s);
                // Runs only after the connection succeeds, opening a private conversation with a
                // fixed target id and title in the caller's activity.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, "wnkYa7eA", "官方客服");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Connection errors are only logged; no conversation opens and the user sees
                // nothing.
                Log.e("TAG", "RongIM.connect-onError==:" + errorCode.getMessage());
            }

            @Override
            public void onTokenIncorrect() {

            }
        });

    }

    @Override
    public void getQNTk(String fileCropUri, boolean ifHead) {
        HttpParams params = new HttpParams();
        Tools.getSign(params);
        OkGo.<String>post(URLs.GET_QIUNIU_PIC_TOKEN).params(params).execute(new StringCallback() {

                                                                 @Override
                                                                 public void onStart(Request<String, ? extends Request> request) {
                                                                     super.onStart(request);
                                                                 }

                                                                 @Override
                                                                 public void onSuccess(Response<String> response) {
                                                                     // The anonymous TypeToken subclass keeps the generic
                                                                     // argument QNBean, which erasure would otherwise
                                                                     // lose, so Gson builds a typed data object.
                                                                     Type type = new TypeToken<BaseBean<QNBean>>() {}.getType();
                                                                     BaseBean<QNBean> baseBean = GsonHelper.gson.fromJson(response.body(), type);
                                                                     // When the server reports failure no upload starts
                                                                     // and no field changes.
                                                                     if (baseBean.isSuccess()) {
                                                                         // The domain is stored before the upload begins
                                                                         // because the upload's completion handler reads it
                                                                         // from this field.
                                                                         mQNDominUrl = baseBean.getData().getUrl();
                                                                         File filePath = new File(fileCropUri);
                                                                         // The upload name is the current time in
                                                                         // milliseconds, so a time of 12345 produces the
                                                                         // object key "12345.jpg".
                                                                         upToQN(filePath, System.currentTimeMillis() + "", baseBean.getData().getToken(), ifHead);

                                                                     }
                                                                 }

                                                                 @Override
                                                                 public void onError(Response<String> response) {
                                                                     super.onError(response);
                                                                 }

                                                             }
        );

    }

    @Override
    public void getFileQNTk(String fileSizeStr, String extStr, File file) {
        HttpParams params = new HttpParams();
        Tools.getSign(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(URLs.GET_QIUNIU_PIC_TOKEN).params(params);
        stringPostRequest.execute(new StringCallback() {

                                      @Override
                                      public void onStart(Request<String, ? extends Request> request) {
                                          super.onStart(request);
                                      }

                                      @Override
                                      public void onSuccess(Response<String> response) {
                                          Type type = new TypeToken<BaseBean<QNBean>>() {}.getType();
                                          BaseBean<QNBean> baseBean = GsonHelper.gson.fromJson(response.body(), type);
                                          if (baseBean.isSuccess()) {
                                              mVideoQNDominUrl = baseBean.getData().getUrl();
                                              SharedPreferences sp1 = AppContext.getContext().getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
                                              // The recording length is read in milliseconds from
                                              // the "sp_name_audio" preferences and defaults to 0
                                              // when never saved; the next line turns it into
                                              // whole seconds.
                                              Long elpased = sp1.getLong("elpased", 0);
                                              // 录音时长，单位秒
                                              String recordTime = "" + elpased / 1000;
                                              // Integer division truncates the length, so 65400 ms
                                              // becomes 65 and a time of 12345 gives the name
                                              // "bb_12345_65", with the extension added later.
                                              voiceUpToQN(
                                                      file, "bb_" + System.currentTimeMillis() + "_" +
                                                              Integer.valueOf(recordTime), extStr, baseBean.getData().getToken());

                                          }
                                      }

                                      @Override
                                      public void onError(Response<String> response) {
                                          super.onError(response);
                                      }

                                  }
        );
    }

    @Override
    public void Login(String phoneNum, String phoneCode) {
        // The catch covers only building and sending the request; the callbacks run later, outside
        // this try block.
        try {
            HttpParams params = new HttpParams();
            params.put("version", Tools.getChannelName(AppContext.applicationContext) + Tools.getAppName(AppContext.applicationContext) + "V" + Tools.getAppVersionName(AppContext.applicationContext));// 渠道、应用名称和版本号
            params.put("phone", phoneNum);// 传递参数到服务端
            params.put("code", phoneCode);// 传递验证码到服务端
            Tools.getSign(params);

            PostRequest<String> stringPostRequest = OkGo.<String>post(URLs.LOGIN).params(params);
            stringPostRequest.execute(new StringCallback() {

                                          @Override
                                          public void onStart(Request<String, ? extends Request> request) {
                                              super.onStart(request);
                                          }

                                          @Override
                                          public void onSuccess(Response<String> response) {
                                              // The body is parsed into BB_BaseBean<BB_LoginBean>
                                              // so the token, chat token and full login data can
                                              // be read from it.
                                              Type type = new TypeToken<BB_BaseBean<BB_LoginBean>>() {}.getType();
                                              BB_BaseBean<BB_LoginBean> baseBean =
                                                      GsonHelper.gson.fromJson(response.body(), type);
                                              HttpHeaders headers = new HttpHeaders();
                                              if (baseBean.isSuccess()) {

                                                  // The login token is kept in three places: shared
                                                  // preferences via Tools, MMKV "token" and the
                                                  // request headers below.
                                                  Tools.setSharedPreferencesValues(AppContext.applicationContext, "token", baseBean.getData().getToken());
                                                  headers.put("token", baseBean.getData().getToken());
                                                  MMKV.defaultMMKV().encode("token", baseBean.getData().getToken());
                                                  // This chat token is what goToCustomerService reads
                                                  // to connect.
                                                  MMKV.defaultMMKV().encode("Rtoken", baseBean.getData().getR_token());
                                                  headers.put("register_name", Tools.getValidUA(Tools.getAppName(AppContext.applicationContext)));
                                                  headers.put("version", Tools.getValidUA(Tools.getChannelName(AppContext.applicationContext) + Tools.getAppName(AppContext.applicationContext) + "V" + Tools.getAppVersionName(AppContext.applicationContext)));// 渠道、应用名称和版本号
                                                  // Adding these as common headers makes every later
                                                  // OkGo request carry the token, app name and
                                                  // version.
                                                  OkGo.getInstance().addCommonHeaders(headers);

                                                  // The whole login data object is serialized to JSON
                                                  // and stored under "is_register".
                                                  MMKV.defaultMMKV().encode("is_register", new Gson().toJson(baseBean.getData()));

                                                  // The event is posted after all storage calls, so an
                                                  // observer reading MMKV already finds the new
                                                  // tokens; its payload is the same JSON string.
                                                  LiveEventBus.get("login_success").post(new Gson().toJson(baseBean.getData()));

                                              } else {
                                                  // Failures close the loading dialog here and in
                                                  // onError.
                                                  LoadingDialog.closeDialog();
                                                  // The toast shows the server's own failure message.
                                                  Toast.makeText(AppContext.applicationContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                              }
                                          }

                                          @Override
                                          public void onError(Response<String> response) {
                                              super.onError(response);
                                              LoadingDialog.closeDialog();
                                              // Transport failures show a fixed message instead of
                                              // a server one.
                                              Toast.makeText(AppContext.applicationContext, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                          }

                                      }
            );
        } catch (Exception e) {
            // Only the exception message is logged; the caller gets no signal.
            Log.e("TAG", "查询数据-失败" + e.getMessage());
        }
    }

    @Override
    public void changeUser(String nickname, String Icon) {
        HttpParams params = new HttpParams();
        params.put("nick_name", nickname);// 传递参数到服务端
        params.put("header_img", Icon);// 传递参数到服务端
        Tools.getSign(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(URLs.CHANGE_USER).params(params);
        stringPostRequest.execute(new StringCallback() {

                                      @Override
                                      public void onStart(Request<String, ? extends Request> request) {
                                          super.onStart(request);
                                      }

                                      @Override
                                      public void onSuccess(Response<String> response) {
                                          // A wildcard data type is enough because only the
                                          // success flag is read.
                                          Type type = new TypeToken<BB_BaseBean<?>>() {}.getType();
                                          BB_BaseBean<?> baseBean = GsonHelper.gson.fromJson(response.body(), type);
                                          if (baseBean.isSuccess()) {
                                              // Success leaves the flag 1 under "CHANGE_USER" in
                                              // MMKV; a failure or error leaves any earlier value
                                              // as it was.
                                              MMKV.defaultMMKV().encode("CHANGE_USER", 1);

                                          }
                                      }

                                      @Override
                                      public void onError(Response<String> response) {
                                          super.onError(response);
                                      }

                                  }
        );

    }

    @Override
    public void UserGet(Activity mContext) {
        // Opens the message list screen from the caller's activity.
        mContext.startActivity(new Intent(mContext, BB_UserGetMsgListActivity.class));

    }

    @Override
    public void StartBean(Activity mContext) {
        // Opens the BB_BeiAnActivity screen from the caller's activity.
        mContext.startActivity(new Intent(mContext, BB_BeiAnActivity.class));

    }

    @Override
    public int getAppIcon() {
        // The int is an Android resource id, not image data.
        return R.mipmap.app_icon;
    }

    @Override
    public String getUserAgreement_URL() {
        return "file:///android_asset/user_protocol.html";
    }

    @Override
    public String getPrivacyPolicy_URL() {
        // Like the agreement URL, this points at an HTML file inside the app's assets.
        return "file:///android_asset/比心隐私政策.html";
    }

    private void upToQN(File file, String filName, String token, boolean ifHead) {
        // Pieces are 512 × 1024 = 524288 bytes, uploads use HTTPS and the zone is fixed; a new
        // manager is built on each call.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .connectTimeout(10)           // 网络连接超时时间
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(30)          // 服务器响应超时时间
                .zone(FixedZone.zone0)        // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The object key is the given name plus ".jpg", and the trailing null passes no extra
        // upload options.
        uploadManager.put(file, filName + ".jpg", token,
                (key, info, response) -> {
                    //response包含hash、key等信息，具体字段取决于上传策略的设置。

                    if (info.isOK()) {

                        Log.i("qiniu", "Upload Success");
                        try {
                            // The URL is the stored domain followed by the returned key; a
                            // response without "key" throws JSONException, so nothing is saved.
                            String upImgUrl = mQNDominUrl + response.getString("key");
                            // Only non-head uploads are saved under "UPIMage"; head uploads are
                            // only logged.
                            if (!ifHead) {
                                MMKV.defaultMMKV().encode("UPIMage", upImgUrl);
                            }
                            Log.e("QNUPUPUPUP", "最后上传文件路径：" + upImgUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.i("qiniu", "Upload Fail");

                    }
                    // Key, info and response are logged whether the upload succeeded or failed.
                    Log.i("qiniuInfo+++", key + ",\r\n " + info + ",\r\n " + response);
                }, null);
    }

    /**
     * Uses the same settings as upToQN, but the extension comes from extStr and the result feeds
     * the voice URL.
     */
    private void voiceUpToQN(File file, String filName, String extStr, String token) {
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .connectTimeout(10)           // 网络连接超时时间
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(30)          // 服务器响应超时时间
                .zone(FixedZone.zone0)        // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, filName + "." + extStr, token,
                (key, info, response) -> {
                    //response包含hash、key等信息，具体字段取决于上传策略的设置。
                    if (info.isOK()) {
                        try {
                            // The voice URL is the domain saved by getFileQNTk followed by the key
                            // the server returns.
                            voice = mVideoQNDominUrl + response.getString("key");
                            MMKV.defaultMMKV().encode("voice", voice);
                            // The event carries only the literal "voice", so subscribers must read
                            // the URL from MMKV, which is written just before.
                            EventBus.getDefault().post("voice");
                            Log.i("qiniu", "Upload Success" + voice);
                            Log.e("QNUPUPUPUP", "最后上传文件路径：" + voice);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {

                        // On failure nothing is stored and no event is posted.
                        Log.i("qiniu", "Upload Fail");

                    }
                    Log.i("qiniuInfo+++", key + ",\r\n " + info + ",\r\n " + response);
                }, null);
    }
}
