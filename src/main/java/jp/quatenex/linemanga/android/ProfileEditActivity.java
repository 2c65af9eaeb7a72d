/*
 * Lets the user view and change their nickname and profile icon. onCreate shows the nickname and
 * icon URL from the launching intent or saved state, then replaces them with values fetched from
 * the member API. Tapping the icon opens an options dialog: camera and gallery picks come back
 * through onActivityResult and pass through the crop screen, the LINE choice downloads the LINE
 * profile picture, and both paths end in uploadProfileImage, whose returned thumbnail becomes
 * profileUrl; delete calls the remove API instead. The nickname row opens a separate editor, and
 * back returns the current nickname and URL to the caller.
 */
package jp.quatenex.linemanga.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.File;

import jp.quatenex.linemanga.android.api.LineApi;
import jp.quatenex.linemanga.android.api.MemberApi;
import jp.quatenex.linemanga.android.api.ProfileApi;
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse;
import jp.quatenex.linemanga.android.data.LineProfileResult;
import jp.quatenex.linemanga.android.data.MyInfo;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.network.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.ui.ImageMaskedImageView;
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropActivity;
import jp.quatenex.linemanga.android.utils.DownloadListener;
import jp.quatenex.linemanga.android.utils.FileDownloader;
import jp.quatenex.linemanga.android.utils.FileDownloaderImpl;
import jp.quatenex.linemanga.android.utils.FileUtils;
import jp.quatenex.linemanga.android.utils.ImageFileUtils;
import jp.quatenex.linemanga.android.utils.LanUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileEditActivity extends BaseFragmentActivity implements AlertDialogFragment.AlertDialogInterface {

  /**
   * These two keys name the launch extras, the saved-state entries and the result extras alike,
   * and the nickname editor's reply is read with EXTRA_NICKNAME too.
   */
  private static final String EXTRA_NICKNAME = "NICKNAME";
  private static final String EXTRA_PROFILE_ICON = "PROFILE_ICON";

  @InjectView(R.id.profile_icon) ImageMaskedImageView mProfileIcon;
  @InjectView(R.id.profile_icon_progress) View mProfileIconProgress;
  @InjectView(R.id.progress) View mProgressView;
  @InjectView(R.id.guide_line) TextView mGuideLineView;
  @InjectView(R.id.nickname_value) TextView mNickNameValue;

  /**
   * Dialog rows are built from this array in order, so a tapped index maps straight back here;
   * delete must stay last because it is the row dropped when no icon is set.
   */
  private final int[] dialogOptionIds = {
      R.string.pref_editprofile_changeicon_linesns,
      R.string.pref_editprofile_changeicon_camera,
      R.string.pref_editprofile_changeicon_gallery,
      R.string.pref_editprofile_changeicon_delete,
  };

  /**
   * Package-private so the generated state helper in this package can read and write them; an
   * empty or null profileUrl means no custom icon.
   */
  String nickname;
  String profileUrl;
  private ProfileApi profileApi = LineManga.createApi(ProfileApi.class);
  private LineApi lineApi = LineManga.createApi(LineApi.class);
  private MemberApi memberApi = LineManga.createApi(MemberApi.class);

  public static Intent newIntent(Context context, String nickname, String profileUrl) {
    Intent intent = new Intent(context, ProfileEditActivity.class);
    intent.putExtra(EXTRA_NICKNAME, nickname);
    intent.putExtra(EXTRA_PROFILE_ICON, profileUrl);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_edit);
    ButterKnife.inject(this);

    // Null saved state means a fresh launch, so values come from the extras; after recreation they
    // come from what onSaveInstanceState stored.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      this.nickname = intent.getStringExtra(EXTRA_NICKNAME);
      this.profileUrl = intent.getStringExtra(EXTRA_PROFILE_ICON);
    } else {
      this.nickname = savedInstanceState.getString(EXTRA_NICKNAME);
      this.profileUrl = savedInstanceState.getString(EXTRA_PROFILE_ICON);
    }
    mNickNameValue.setText(!TextUtils.isEmpty(nickname) ? nickname : getString(R.string.nickname_undefined));
    loadProfileIcon();

    // The guide line is a plain prefix followed by a tappable part. If the prefix were 10 chars
    // and the whole text 25, chars 0 to 9 get colour text_001 and chars 10 to 24 get both the
    // click span and colour text_015.
    String guideText = getString(R.string.guide_line_generate) + getString(R.string.profile_guide_line);
    Spannable guideSpannable = new SpannableString(guideText);
    guideSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_001)), 0, getString(R.string.guide_line_generate).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    guideSpannable.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        LanUtils.openGuideLine(ProfileEditActivity.this);
      }
    }, getString(R.string.guide_line_generate).length(), guideText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    guideSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_015)), getString(R.string.guide_line_generate).length(), guideText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mGuideLineView.setText(guideSpannable);
    // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight keeps
    // the tapped text from showing a selection tint.
    mGuideLineView.setMovementMethod(LinkMovementMethod.getInstance());
    mGuideLineView.setHighlightColor(Color.TRANSPARENT);

    // Progress stays visible until the member API answers; on success the server's nickname and
    // thumbnail overwrite whatever the intent or saved state supplied.
    showProgress();
    memberApi.getMyInfoLegacy().enqueue(new ApiCallback() {
      @Override
      public void success(final jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
        SimpleResultResponse resultResponse = (SimpleResultResponse) response;
        super.success(resultResponse);
        hideProgress();
        MyInfo myInfo = (MyInfo) resultResponse.getResult();
        nickname = myInfo.getNickname();
        profileUrl = myInfo.getThumbnail();
        mNickNameValue.setText(!TextUtils.isEmpty(nickname) ? nickname : getString(R.string.nickname_undefined));
        loadProfileIcon();
      }

      @Override
      public void failure(final jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
        super.failure(response);
        hideProgress();
        // On failure the values already shown stay in place and only an error for the status is
        // displayed.
        showErrorByStatus(response.getStatus());
      }
    });
  }

  /**
   * Loads the current profileUrl through Picasso, letting the callback manage the small icon
   * spinner; an empty or null URL shows the bundled default icon instead.
   */
  final void loadProfileIcon(){
    if (!TextUtils.isEmpty(profileUrl)) {
      LineManga.getPicasso().load(profileUrl).into(mProfileIcon, new PicassoLoadingViewHoldCallback(mProfileIconProgress));
    }
    else {
      mProfileIcon.setImageResource(R.drawable.profile_default_icon);
    }
  }

  /**
   * Request codes: 1 nickname editor, 2 camera, 3 gallery, 4 crop screen. Only a result other than
   * RESULT_OK from the crop screen triggers temp image cleanup; other cancelled requests are
   * ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          nickname = intent.getStringExtra(EXTRA_NICKNAME);
          mNickNameValue.setText(nickname);
          break;

        // The camera wrote into the temp image file passed as EXTRA_OUTPUT, so null tells
        // handleSelectedImage to use that file.
        case 2:
          handleSelectedImage(null);
          break;

        case 3:
          if (intent != null) {
            handleSelectedImage(intent.getData());
          }
          break;

        // The crop screen answers with a file URI, and its path is taken as the image to upload.
        case 4:
          if (intent != null && intent.getData() != null) {
            uploadProfileImage(new File(intent.getData().getPath()));
          }
          break;

        default:
          break;
      }
    } else if (requestCode == 4) {
      deleteTempImageFile();
    }
  }

  /**
   * Uses the same keys that onCreate reads back from savedInstanceState.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(EXTRA_NICKNAME, nickname);
    outState.putString(EXTRA_PROFILE_ICON, profileUrl);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    deleteTempImageFile();
  }

  /**
   * Resolves the shared temp image file with the application context, so it works from this static
   * method and from callbacks; File.deleteOnExit only requests deletion when the VM terminates.
   */
  static void deleteTempImageFile() {
    File file = FileUtils.getTempImageFile(LineManga.getAppContext());
    file.deleteOnExit();
  }

  /**
   * Turns a picked image into a file and opens the crop screen with request 4. A null src stands
   * for the camera's temp file, and any other URI is resolved by ImageFileUtils; if no file
   * results, a file error is shown and nothing is launched. The progress show and hide are both
   * posted to the UI thread around a lookup that runs synchronously here.
   */
  private void handleSelectedImage(Uri src) {
    showProgress();
    File file;
    if (src == null) {
      file = FileUtils.getTempImageFile(ProfileEditActivity.this);
    } else {
      file = ImageFileUtils.getFileFromUri(ProfileEditActivity.this, src);
    }
    hideProgress();
    if (file == null) {
      Utils.showFileError(ProfileEditActivity.this);
    } else {
      // 画像トリミング画面
      Intent i = new Intent(ProfileEditActivity.this, ImageCropActivity.class);
      src = Uri.fromFile(file);
      startActivityForResult(i.setData(src), 4);
    }
  }

  /**
   * The editor is a different class with the same simple name in the profile package, started for
   * request 1 so its reply lands in onActivityResult.
   */
  @OnClick(R.id.nickname)
  void openNickNameActivity() {
    Intent intent = jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity.Companion.createIntent(this, nickname);
    startActivityForResult(intent, 1);
  }

  /**
   * Always returns RESULT_OK with the current nickname and URL, changed or not, and finishes
   * without calling super.
   */
  @Override
  public void onBackPressed() {
    Intent result = new Intent();
    result.putExtra(EXTRA_NICKNAME, nickname);
    result.putExtra(EXTRA_PROFILE_ICON, profileUrl);
    setResult(Activity.RESULT_OK, result);
    finish();
  }

  /**
   * Example: with profileUrl empty, the four ids give three rows, LINE, camera and gallery. The
   * tapped row index comes back through onDialogClick on this activity.
   */
  @OnClick(R.id.profile_icon)
  void showSelectProfileImageDialog() {
    // 最後の項目（削除）はアイコン未設定時に表示しない
    int wantedNumberOfOptions = TextUtils.isEmpty(profileUrl) ? dialogOptionIds.length - 1 : dialogOptionIds.length;

    String[] options = new String[wantedNumberOfOptions];
    for (int index = 0; index < wantedNumberOfOptions; index++) {
      options[index] = getString(dialogOptionIds[index]);
    }

    AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
    builder.args.putInt("itemsType", 1);
    builder.args.putCharSequenceArray("items", options);
    builder.create().show(getSupportFragmentManager(), null);
  }

  /**
   * A null file is ignored. Otherwise the file is prepared by ImageFileUtils and sent as a JPEG
   * multipart part named media with its own file name; on success the returned thumbnail becomes
   * profileUrl and is reloaded, while failure only shows a toast and keeps the old icon.
   */
  private void uploadProfileImage(File imageFile) {
    if (imageFile != null) {
      showProgress();
      ImageFileUtils.prepareForUpload(imageFile);
      RequestBody requestBodyPart = RequestBody.create(MediaType.parse("image/jpeg"), imageFile);
      MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("media", imageFile.getName(), requestBodyPart);
      profileApi.uploadProfileIcon(bodyPart).enqueue(new ApiCallback() {
        @Override
        public void success(final jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
          ProfileApi.UploadProfileResponse uploadResponse = (ProfileApi.UploadProfileResponse) response;
          super.success(uploadResponse);
          hideProgress();
          ProfileApi.UploadProfileResponse.Result result = uploadResponse.getResult();
          profileUrl = result.getThumbnail();
          loadProfileIcon();
        }

        @Override
        public void failure(final jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
          super.failure(response);
          hideProgress();
          Toast.makeText(ProfileEditActivity.this, getString(R.string.error_profile_update), Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  /**
   * which is a row index; rows were built from a prefix of dialogOptionIds, so the index is
   * bounds-checked against the array and then switched on the string id, tying each branch to its
   * option rather than its position.
   */
  @Override
  public final void onDialogClick(final AlertDialogFragment dialog, int which, boolean isChecked) {
    dialog.dismiss();
    if (which < dialogOptionIds.length) {
      switch (dialogOptionIds[which]) {
        case R.string.pref_editprofile_changeicon_delete: {
          // On success the URL is cleared and the temp image dropped, so loadProfileIcon falls
          // back to the default icon.
          showProgress();
          profileApi.removeProfileIcon().enqueue(new DefaultErrorApiCallback<ApiResponse>() {
            @Override
            public void success(final ApiResponse response) {
              super.success(response);
              hideProgress();
              profileUrl = null;
              deleteTempImageFile();
              loadProfileIcon();
            }

            @Override
            public void failure(final jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
              super.failure(response);
              hideProgress();
            }
          });
        }
        break;

        case R.string.pref_editprofile_changeicon_camera: {
          try {
            // The camera app is told to save into the shared temp file; without such an app
            // startActivityForResult throws ActivityNotFoundException and a toast is shown
            // instead.
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getTempImageFile(this)));
            startActivityForResult(intent, 2);
          } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_camera_app_found), Toast.LENGTH_SHORT).show();
          }
        }
        break;

        case R.string.pref_editprofile_changeicon_gallery: {
          try {
            // Any app that can supply an image MIME type may answer, and its content URI comes
            // back as request 3.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 3);
          } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.msg_app_notfound), Toast.LENGTH_SHORT).show();
          }
        }
        break;

        case R.string.pref_editprofile_changeicon_linesns: {
          // Fetches the LINE profile, downloads its image into the shared temp file and uploads
          // the downloaded file directly, skipping the crop screen. A missing result or empty
          // image URL ends with an error toast.
          showProgress();
          lineApi.getLineProfileLegacy().enqueue(new DefaultErrorApiCallback() {
            @Override
            public void success(final jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
              LineProfileResult result = ((LineProfileResult) response);
              super.success(result);
              if (result != null && !TextUtils.isEmpty(result.getProfileImageUrl())) {
                String imgUrl = result.getProfileImageUrl();
                FileDownloaderImpl fileDownloader = new FileDownloaderImpl(imgUrl, FileUtils.getTempImageFile(ProfileEditActivity.this), new DownloadListener() {
                  @Override
                  public void onDownloadStart(final FileDownloader fileDownloader) {
                  }

                  @Override
                  public void onDownloadProgress(final FileDownloader fileDownloader, long readBytes, long totalBytes) {
                  }

                  @Override
                  public void onDownloadSuccess(final FileDownloader fileDownloader) {
                    // The upload is posted through runOnUiThread, so it touches views on the UI
                    // thread whichever thread reports success.
                    final File file = fileDownloader.getOutputFile();
                    ProfileEditActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        hideProgress();
                        if (file != null) {
                          uploadProfileImage(file);
                        }
                      }
                    });
                  }

                  @Override
                  public void onDownloadFailure(final FileDownloader fileDownloader, final Exception e) {
                    // Failure, exception and cancel only hide the progress, with no message to the
                    // user.
                    hideProgress();
                  }

                  @Override
                  public void onDownloadException(final FileDownloader fileDownloader, final Exception e) {
                    hideProgress();
                  }

                  @Override
                  public void onDownloadCancel(final FileDownloader fileDownloader) {
                    hideProgress();
                  }
                });
                fileDownloader.start();
              } else {
                hideProgress();
                Toast.makeText(ProfileEditActivity.this, getString(R.string.error_get_line_profile), Toast.LENGTH_SHORT).show();
              }
            }

            @Override
            public void failure(final jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
              super.failure(response);
              hideProgress();
            }
          });
        }
        break;

        default:
          break;
      }
    }
  }

  private void showProgress() {
    // The null check covers a call before views are injected; posting through runOnUiThread lets
    // network and download callbacks on other threads call this.
    if (mProgressView != null) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mProgressView.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  final void hideProgress() {
    if (mProgressView != null) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mProgressView.setVisibility(View.GONE);
        }
      });
    }
  }

  @Override
  public final void onDialogCancel(AlertDialogFragment dialog) {
    // Cancelling the dialog changes nothing beyond dismissing it.
    dialog.dismiss();
  }
}
