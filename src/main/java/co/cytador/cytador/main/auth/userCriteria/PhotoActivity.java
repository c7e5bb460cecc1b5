/*
 * Lets the user set a profile photo, shows it in photoView, and uploads it before moving on to
 * StartActivity. init binds the views, then fills the photo view from a "facebookImageUrl" intent
 * extra or, when that extra is absent, from the user's Facebook profile picture fetched by
 * FacebookService. Tapping the photo area opens a menu whose gallery option runs RxImagePicker and
 * then the CropImage screen, and the cropped result comes back through onActivityResult to replace
 * the image. The next button uploads photoView's bitmap with UserApiService, stores the returned
 * user in SessionManager, plays the view's animation and then opens StartActivity. A hidden
 * addIcon and a selected photoButton mark that an image is present.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.LoadingUtil;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.common.views.JigsawImageView;
import co.cytador.cytador.main.auth.StartActivity;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.FacebookService;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.FacebookImageUrlCallback;
import co.cytador.cytador.services.api.callback.UserCallback;
import co.cytador.cytador.services.api.services.UserApiService;

import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;

import rx.functions.Action1;

public class PhotoActivity extends BaseActivity {


    /**
     * Sent as the "activity" extra to FacebookGalleryActivity to mark this screen as the caller.
     */
    public static final String PHOTO_ACTIVITY = "photoActivity";
    @BindView(R.id.photo_layout)
    RelativeLayout photoLayout;
    @BindView(R.id.add_icon)
    ImageView addIcon;
    @BindView(R.id.photo_view)
    JigsawImageView photoView;
    @BindView(R.id.photo_menu)
    RelativeLayout photoMenu;
    @BindView(R.id.photo_button)
    Button photoButton;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.camera_roll_btn)
    TextView cameraRollBtn;
    @BindView(R.id.facebook_btn)
    TextView facebookBtn;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    /**
     * Created in init and written only after a successful upload.
     */
    private SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because ButterKnife.bind looks up the views in it.
        setContentView(R.layout.activity_photo);

        init();

    }


    private void init(){
        ButterKnife.bind(this);

        sessionManager = new SessionManager(getApplicationContext());

        // Both load into the same image view: the Facebook profile picture is the default only
        // when no photo was picked, so that it never replaces the picked one.
        if (!getIntent().hasExtra("facebookImageUrl")) {
            tryToLoadUserFacebookImage();
        }
        // Runs in both cases but only acts when the extra is present.
        getFacebookImage();
    }


    private void getFacebookImage() {

        Intent intent = getIntent();
        if (intent.hasExtra("facebookImageUrl")) {

            String imageUrl = intent.getStringExtra("facebookImageUrl");

            // resize followed by centerCrop scales the image to cover 500 by 500 and trims the
            // overflow. For example, a 1000 by 600 picture becomes about 833 by 500 before 333
            // pixels of width are cut.
            Picasso.with(getBaseContext())
                    .load(imageUrl)
                    .resize(500, 500)
                    .centerCrop()
                    .into(photoView.getImageView());
            // The same marker as after a successful crop: the icon is hidden and the next button
            // is selected.
            addIcon.setVisibility(View.GONE);
            photoButton.setSelected(true);

        }
    }

    //If user is logged in using facebook, use the facebook profile image
    private void tryToLoadUserFacebookImage() {

        FacebookService facebookService = new FacebookService();

        // The overlay is shown before the asynchronous request and hidden in the callback whether
        // or not a URL came back.
        LoadingUtil.showLoading(loadingLayout);
        facebookService.getUserImage(new FacebookImageUrlCallback() {
            @Override
            public void complete(@Nullable String imageUrl) {
                // A null URL leaves the add icon and the empty view in place.
                if (imageUrl != null) {

                    Picasso.with(getBaseContext())
                            .load(imageUrl)
                            .resize(500, 500)
                            .centerCrop()
                            .into(photoView.getImageView());
                    addIcon.setVisibility(View.GONE);
                    photoButton.setSelected(true);

                }
                LoadingUtil.hideLoading(loadingLayout);

            }
        });


    }


    private void showMenu(boolean show) {

        // The menu and the next button are never visible together.
        photoMenu.setVisibility((show) ? View.VISIBLE : View.GONE);
        photoButton.setVisibility(!(show) ? View.VISIBLE : View.GONE);

    }


    private void getImageFromSource(Sources source) {

        RxImagePicker
                .with(this)
                .requestImage(source)
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {

                        // The aspect ratio comes from the view's pixel size, so a 600 by 400 view
                        // gives a 3:2 crop frame that matches the area it will fill. The crop
                        // screen is started for a result that returns to onActivityResult.
                        CropImage.activity(uri)
                                .setAspectRatio(photoView.getWidth(), photoView.getHeight())
                                .start(PhotoActivity.this);

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled crop leave the current image unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {

                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                useBitmapFromUri(result.getUri());

            }
        }
    }

    private void useBitmapFromUri(Uri resultUri) {

        try {

            // Decodes the cropped file from its URI. An unreadable URI throws IOException, which
            // is only printed, and the old image stays.
            Bitmap selectedImage = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), resultUri);

            if (selectedImage != null) {

                photoView.setImage(selectedImage);

                // The icon and button state change only if the view then reports a drawable.
                if (checkImageView()) {

                    addIcon.setVisibility(View.GONE);
                    showMenu(false);
                    photoButton.setSelected(true);

                }

            } else {
                Log.d("PhotoActivity", "useBitmapFromUri: Couldn't load image from uri");
            }


        } catch (IOException e) {

            e.printStackTrace();

        }
    }


    private boolean checkImageView() {
        // True once photoView reports a drawable, which is the only condition that lets
        // onNextClick upload.
        if (photoView.getDrawable() != null) {
            return true;
        }

        return false;
    }

    @OnClick(R.id.photo_button)
    void onNextClick(View button) {

        Utils.depressButton(button);

        // Without an image the tap does nothing and no request is sent.
        if (checkImageView()) {

            LoadingUtil.showLoading(loadingLayout);

            // Uploads the bitmap currently shown. The callback gets the saved user, or null on
            // failure.
            UserApiService.getInstance().addInitialUserImage(getApplicationContext(),
                    photoView.getBitmap(),
                    new UserCallback() {
                        @Override
                        public void complete(@Nullable User user) {

                            if (user != null) {
                                LoadingUtil.hideLoading(loadingLayout);

                                // Stores the server's user in the session before this screen is
                                // left.
                                sessionManager.setUser(user);

                                photoView.startAnimation();

                                // Waits for the animation plus 200 ms, so a 1000 ms animation
                                // opens StartActivity after 1200 ms. finish then removes this
                                // screen from the back stack.
                                new Handler()
                                        .postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent i = new Intent(PhotoActivity.this, StartActivity.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        }, photoView.getAnimationDuration() + 200);
                            } else {
                                // On a null user the overlay is still hidden, and a snackbar
                                // offers to retry.
                                LoadingUtil.hideLoading(loadingLayout);
                                showSnackBar();
                            }

                        }
                    });
        }
    }


    private void showSnackBar() {

        Snackbar.make(findViewById(R.id.activity_photo),
                R.string.something_wrong,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reruns onNextClick with the snackbar's action view, which checks
                        // for an image again and resends the upload.
                        onNextClick(v);
                    }
                })
                .show();

    }

    @OnClick(R.id.photo_layout)
    void onImageViewClick(View button) {

        Utils.depressButton(button);

        // Opens the source menu and hides the next button in its place.
        showMenu(true);

    }

    @OnClick(R.id.cancel_btn)
    void onCancelClick(View button) {

        Utils.depressButton(button);

        showMenu(false);

    }

    @OnClick(R.id.camera_roll_btn)
    void onCameraRollClick(View button) {

        Utils.depressButton(button);

        getImageFromSource(Sources.GALLERY);

    }

    @OnClick(R.id.facebook_btn)
    void onFacebookClick(View button) {
        Utils.depressButton(button);

        // This activity is not finished here, so it stays below the gallery screen in the back
        // stack.
        Intent intent = new Intent(this, FacebookGalleryActivity.class);
        intent.putExtra("activity", PHOTO_ACTIVITY);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {

        // Back closes an open menu. super is not called, so the press does not leave this screen.
        if (photoMenu.getVisibility() == View.VISIBLE) {
            showMenu(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
