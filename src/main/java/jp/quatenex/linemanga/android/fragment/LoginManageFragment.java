/*
 * Lists the devices logged in under the user's token in the layout's numbered rows and lets the
 * user log any of them out. onActivityCreated loads the list through the API unless one is already
 * cached in loginDevices, and showLoginDevices draws it. Each row's button opens a confirmation
 * dialog whose action runs LogoutTask in the background. Logging out the current device logs the
 * whole app out. Logging out another device clears the cache and reloads the list.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.LoginApi;
import jp.quatenex.linemanga.android.data.LoginDevice;
import jp.quatenex.linemanga.android.dialog.ProgressDialogFragment;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AlertDialogHelper;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class LoginManageFragment extends BaseInTabFragment
{
    /**
     * Holds the last fetched list across view recreation so onActivityCreated can redraw without a
     * request. It is set to null to force a reload.
     */
    private ArrayList<LoginDevice> loginDevices;
    /**
     * Blocks overlapping list requests; both callbacks reset it.
     */
    private boolean isLoginListRequested;
    private View progressView;
    private LoginApi loginApi = LineManga.createApi(LoginApi.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(2130903146, container,
                false);
        
        TextView headerCenterTextTitle = (TextView)v.findViewById(R.id.header_center_text_title);
        headerCenterTextTitle.setText(2131165539);
        headerCenterTextTitle.setVisibility(View.VISIBLE);

        progressView = v.findViewById(R.id.progress);
        
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsUtils.trackScreenResId(getActivity(), 2131165899);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A cached list is redrawn directly; only a missing list triggers loadLoginList.
        if(loginDevices == null) {
            loadLoginList();
        } else {
            showLoginDevices(loginDevices);
        }
    }

    private void loadLoginList() {
        if(isLoginListRequested) return;
        isLoginListRequested = true;

        if(progressView !=  null) {
            progressView.setVisibility(View.VISIBLE);
        }
        // The stored token identifies the user to the login-list request.
        final String token = PrefUtils.getInstance(getActivity()).getToken();
        loginApi.getLoginList(token).enqueue(new DefaultErrorApiCallback() {
            @Override
            public void success(ApiResponse response) {
                LoginApi.LoginListResponse r = (LoginApi.LoginListResponse) response;
                super.success(r);
                final ArrayList<LoginDevice> loginDevices = r.getResult().getLogins();
                LoginManageFragment.this.loginDevices = loginDevices;
                showLoginDevices(loginDevices);
                if(progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                isLoginListRequested = false;
            }

            @Override
            public void failure(ApiResponse response) {
                super.failure(response);
                if(progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                isLoginListRequested = false;
            }
        });
    }

    private void showLoginDevices(ArrayList<LoginDevice> loginDevices) {
        // The callback can arrive after the view is gone, and then nothing is drawn; the caller
        // has already cached the list.
        if(getView() ==null || !isAdded()) {
        	return;
        }
    	
    	// The three rows are hidden first, so a shorter list than last time leaves no old rows
    	// visible.
    	getView().findViewById(R.id.logout1).setVisibility(View.GONE);
    	getView().findViewById(R.id.logout2).setVisibility(View.GONE);
    	getView().findViewById(R.id.logout3).setVisibility(View.GONE);
    	
    	// A null or empty list returns before the logindevices section is made visible.
    	if(CollectionUtils.isEmpty(loginDevices)) {
    		return;
    	}
    	
        final String token = PrefUtils.getInstance(getActivity()).getToken();
    	int count = loginDevices.size();
    	for(int i = 0; i < count; i++) {
            // Rows are numbered from 1, so list index 0 maps to the views found from the names
            // "logout1", "phone1" and "logoutbtn1".
            final int index = i + 1;
    		final String bindId = "" + index;
    		final LoginDevice loginDevice = loginDevices.get(i);
    		int id = Utils.getResId(R.id.class, "logout" + bindId);
        	getView().findViewById(id).setVisibility(View.VISIBLE);
            
        	// 現在のログインデバイスには代替テキストを設定する
	        final TextView phoneView = (TextView)getView().findViewById(Utils.getResId(R.id.class, "phone" + bindId));
	        View logoutBtn = getView().findViewById(Utils.getResId(R.id.class, "logoutbtn" + bindId));
	        
	        final String title, message;
	        // The row whose token equals this device's stored token is labelled as the current
	        // device and uses the plain confirmation title. Other rows show their device name and
	        // name it in the title.
	        if( token.equals(loginDevice.getLineMangaToken()) ) {
	        	phoneView.setText(R.string.current_device);
	            title = getString(R.string.logout_confirm);
	            message = getString(R.string.logout_description);
	        } else {
	            phoneView.setText(loginDevice.getDeviceName());
	            title = getString(R.string.logout_with, loginDevice.getDeviceName());
	            message = getString(R.string.logout_description);
	        }
	        
	        // Captured per row so each button logs out its own device's token.
	        final String lineMangaToken = loginDevice.getLineMangaToken();
            logoutBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            AlertDialogHelper dialog = new AlertDialogHelper(getActivity())
	                	.setConfirm(null, title + "\n\n" + message,
	                		getString(R.string.logout), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
		                            new LogoutTask().execute(lineMangaToken);
								}
							});
		            dialog.create().show();
				}
			});
    	}
    	getView().findViewById(R.id.logindevices).setVisibility(View.VISIBLE);
    }
    
    /**
     * Shared between LogoutTask's start and finish steps; each run replaces it with a new dialog.
     */
    private ProgressDialogFragment progressDialog;
    /**
     * Runs the logout call off the main thread and shows a progress dialog while it runs. The
     * token passed to execute is kept for onPostExecute.
     */
    class LogoutTask extends AsyncTask<String, Void, Boolean> {
        private String token;
        private Exception error;
        
		@Override
		protected void onPreExecute() {
	        String message = getString(2131165545);
			progressDialog = ProgressDialogFragment.newInstance(message);
			progressDialog.showAddToBackStack(getFragmentManager(), "dialog");
		}

		@Override
		protected Boolean doInBackground(String... params) {
	        token = params[0];
	        
	        boolean result = false;
			try {
				// Any exception counts as failure: result stays false and error is set, which
				// onPostExecute uses to decide whether to show an error.
				result =  new API(getActivity()).logout(token);
			} catch (Exception e) {
		        error = e;
		        if(AppConfig.DEBUG) {
		        	e.printStackTrace();
		        }
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// dismissAllowingStateLoss lets the dialog close even if the activity state has
			// already been saved.
			if(progressDialog.isAdded()) {
				progressDialog.dismissAllowingStateLoss();
			}
			if(result) {
				// Logging out this device's own token ends the app session. For another device,
				// the cached list is dropped and fetched again from the server.
				if(token.equals(PrefUtils.getInstance(getActivity()).getToken())){
			        LineManga.getInstance().logout(false);
				} else {
					loginDevices = null;
					loadLoginList();
				}
			} else {
				// A false result with no exception shows no error message.
				if(error != null) {
			        Utils.showError(getActivity());
				}
			}
		}
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
