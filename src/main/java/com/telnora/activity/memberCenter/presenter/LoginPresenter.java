/*
 * Drives account login and third-party login for a LoginView. A plain login goes straight to
 * MemberService with this presenter as callback. A third-party login with a valid avatar URL first
 * downloads the picture, refreshes the upload settings with up to three attempts, uploads the file
 * from the main thread, adds the uploaded address to the third-party parameters as faceUrl, and
 * only then calls loginByOther through nested callbacks. The isThirdParty flag, set before each
 * request, is read by all these callbacks when they call loginComplete, and every failure callback
 * on the photo path reports a null account.
 */
package com.telnora.activity.memberCenter.presenter;

import android.app.Activity;

import com.telnora.activity.R;
import com.telnora.activity.common.OssUploadManager;
import com.telnora.activity.core.network.api2.RequestManager;
import com.telnora.activity.digital.callback.RequestCallback;
import com.telnora.activity.memberCenter.beans.Account;
import com.telnora.activity.memberCenter.api.MemberService;
import com.telnora.activity.memberCenter.view.LoginView;
import com.telnora.activity.util.LogUtil;
import com.telnora.activity.util.StringUtils;
import com.telnora.activity.welcome.presenter.Presenter;

import java.util.HashMap;

/**
 * 登录画面
 */
public class LoginPresenter implements RequestCallback, Presenter {

    private Activity activity;
    private LoginView view;
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private boolean isThirdParty = false;
    /**
     * loginOthers replaces this with the caller's map, so the faceUrl added later goes into that
     * same map.
     */
    private HashMap thirdPartyParams = new HashMap();

    public LoginPresenter(Activity activity, LoginView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void init() {

    }

    /**
     * 登录
     * @param map
     */
    public void login(HashMap map) {
        isThirdParty = false;
        MemberService.getInstance().login(map, this);

    }

    /**
     * 第三方登录
     * @param paramsMap
     */
    public void loginOthers(HashMap paramsMap,String photoUrl) {
        isThirdParty = true;
        thirdPartyParams = paramsMap;
        // Without a usable photo URL the avatar steps are skipped and the given parameters are
        // sent as they are.
        if (StringUtils.isEmpty(photoUrl) || !StringUtils.isUrl(photoUrl)) {
            LogUtil.d(TAG,TAG+"-loginOthers-1-");
            MemberService.getInstance().loginByOther(thirdPartyParams, this);
        } else {
            LogUtil.d(TAG,TAG+"-loginOthers-0-");
            downloadLoginOthersPhoto(photoUrl);
        }
    }

    @Override
    public void onStart()  {
    	view.showLoading();
    }

    @Override
    public void onSuccess(Object object) {
        this.onLoginSuccess((String)object);
    }

    @Override
    public void onFailure(Object object) {
        this.onLoginFailure((String)object);
    }

    public void onLoginSuccess(String response){
        Account account = Account.objectFromData(response);
        if(isThirdParty) {
            // A third-party account is accepted only when it reports success; a plain login passes
            // any parsed account on without checking isSuccess.
            if (account != null && account.isSuccess()) {
                account.setIsThirdPartyLogin(true);
                view.loginComplete(account,isThirdParty);
            } else {
                view.loginComplete(null,isThirdParty);
            }
        } else {
            if(account != null) {
                account.setIsThirdPartyLogin(false);
                view.loginComplete(account,isThirdParty);            
            } else {
                view.loginComplete(null,isThirdParty);
            }
        }
        view.hideLoading();
    }

    public void onLoginFailure(String errorMessage){
        LogUtil.d(TAG,TAG + "-login-onFail-" +errorMessage);
        // The view gets a fixed localized message rather than the raw error.
        view.showError(activity.getString(R.string.login_fail_try_again));
        view.hideLoading();
    }
    public void downloadLoginOthersPhoto(String photoUrl)
    {
        // The picture is saved under the name userphoto.png, and the success value is handled as
        // the local file path.
        RequestManager.getInstance().downloadFile(photoUrl, "userphoto.png", new RequestCallback() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(Object object) {
                onUserPhotoDownloaded((String)object);
            }

            @Override
            public void onFailure(Object object) {
                onDownloadFailure((String)object);
            }
            public void onUserPhotoDownloaded(String photopath) {
            	if (photopath != null && !photopath.equals("")) {
            		LogUtil.d(TAG,TAG + "-userPhotoFile-path-" + photopath);
					// Resets the attempt count so each download gets three fresh refresh attempts.
					retryCount = 0;
            		retryUploadPhoto(photopath);
            	}else {
            		view.loginComplete(null,isThirdParty);
            	}
            }
            public void onDownloadFailure(String errorMessage){
            	LogUtil.d(TAG,TAG + "-downloadLoginOthersUserPhoto-onFail-" +errorMessage);
            	view.loginComplete(null,isThirdParty); 
            }
        });
    }
    
    private int retryCount = 0;
    private void retryUploadPhoto(final String photopath) {
		// The count caps refresh attempts: calls with the count at 0, 1 and 2 each try once, and
		// the next call, with the count at 3, reports a null account.
		if(retryCount<3) {
			retryCount++;
			OssUploadManager.getInstance().refreshOssInfo(new RequestCallback() {
				@Override
				public void onSuccess(Object object) {
					onRefreshSuccess((Boolean) object);			
				}
				@Override
				public void onStart() {

				}
				@Override
				public void onFailure(Object object) {
					onRefreshFailure((Boolean) object);	
				}
				public void onRefreshSuccess(Boolean isOssInfoRefurbish) {
					// The upload starts only when the refresh reports true.
					if(isOssInfoRefurbish) {
						uploadPhotoAndLogin(photopath);
					}
				}
				public void onRefreshFailure(Boolean isOssInfoRefurbish){
					retryUploadPhoto(photopath);
				}
			});
		} else {
			view.loginComplete(null,isThirdParty);
		}
	}
    
    private void uploadPhotoAndLogin(final String photopath) {
    	LogUtil.d(TAG,TAG + "start loging other:result-0:" + photopath);
    	// Activity.runOnUiThread starts the upload on the main thread, right away if the code is
    	// already running on it.
    	activity.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			OssUploadManager.getInstance().uploadImage(photopath, new RequestCallback() {
    				@Override
    				public void onSuccess(Object object) {
    					onUploadSuccess((String) object);			
    				}
    				@Override
    				public void onStart() {

    				}
    				@Override
    				public void onFailure(Object object) {
    					onUploadFailure((String) object);	
    				}
    				public void onUploadSuccess(String uploadUrl) {
    					// An empty upload address leaves faceUrl out, but the login still goes
    					// ahead.
    					if(!StringUtils.isEmpty(uploadUrl)){
    						thirdPartyParams.put("faceUrl", uploadUrl);
    						LogUtil.d(TAG,TAG + "start login other:result-1:" + thirdPartyParams.toString());			
    					}
    					MemberService.getInstance().loginByOther(thirdPartyParams, new RequestCallback() {
    						@Override
    						public void onSuccess(Object object) {
    							onLoginOtherSuccess((String) object);			
    						}
    						@Override
    						public void onStart() {

    						}
    						@Override
    						public void onFailure(Object object) {
    							onLoginOtherFailure((String) object);
    						}
    						public void onLoginOtherSuccess(String response) {
    							Account account = Account.objectFromData(response);
    							// Mirrors onLoginSuccess; isThirdParty is true here unless login
    							// was called after loginOthers set it.
    							if(isThirdParty) {
    								if (account != null && account.isSuccess()) {
    									account.setIsThirdPartyLogin(true);
    									view.loginComplete(account,isThirdParty);
    								} else {
    									view.loginComplete(null,isThirdParty);
    								}
    							} else {
    								if(account != null) {
    									account.setIsThirdPartyLogin(false);
    									view.loginComplete(account,isThirdParty);            
    								}
    							}
    							view.hideLoading();
    						}
    						public void onLoginOtherFailure(String errorMessage) {	
    			            	view.loginComplete(null,isThirdParty);  
    						}
    					});								
    				}
    				public void onUploadFailure(String uploadUrl) {
        				view.loginComplete(null,isThirdParty);
    				}
    			});
    		}
    	});		
	}
}
