/*
 * Lets the session's user edit a profile made of four photo slots with one main photo, three
 * jigsaw-masked crops of the main photo (left, center, right) to choose from, and a tag line and
 * bio with live counters. init binds the views, loads the user from SessionManager and fills the
 * slots with the main photo first. The handlers share loadedImages (slot to Image), selected (the
 * main slot), current (the empty slot awaiting a photo) and snippet (the chosen crop). Empty slots
 * are filled from the gallery through a crop step or from the Facebook gallery, with results
 * arriving in onActivityResult. save sends an EditRequest through UserApiService from a worker
 * thread.
 */
package co.cytador.cytador.main.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.ImageUtil;
import co.cytador.cytador.common.utils.LoadingUtil;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.common.views.EditImageView;
import co.cytador.cytador.main.auth.userCriteria.FacebookGalleryActivity;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.EditRequest;
import co.cytador.cytador.model.Image;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.UserCallback;
import co.cytador.cytador.services.api.services.UserApiService;

import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import rx.functions.Action1;

public class EditActivity extends BaseActivity {
    /**
     * Passed as the "activity" extra when opening FacebookGalleryActivity, identifying this screen
     * as the caller.
     */
    public final static String EDIT_ACTIVITY = "editActivity";

    @BindView(R.id.image_one)
    EditImageView imageOne;
    @BindView(R.id.image_two)
    EditImageView imageTwo;
    @BindView(R.id.image_three)
    EditImageView imageThree;
    @BindView(R.id.image_four)
    EditImageView imageFour;
    @BindView(R.id.left_snippet)
    ImageView leftSnippet;
    @BindView(R.id.center_snippet)
    ImageView centerSnippet;
    @BindView(R.id.right_snippet)
    ImageView rightSnippet;
    @BindView(R.id.tag_line)
    EditText tagLineInput;
    @BindView(R.id.tag_line_count)
    TextView tagLineCount;
    @BindView(R.id.optional_bio)
    EditText optionalBioInput;
    @BindView(R.id.optional_bio_count)
    TextView optionalBioCount;
    @BindView(R.id.photo_menu)
    RelativeLayout photoMenu;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.edit_tut)
    RelativeLayout editTut;

    /**
     * The snippet view currently drawn with the highlight background; it is null until
     * setSelectedSnippet first runs.
     */
    private ImageView selectedSnippet;
    /**
     * The slot holding the main photo. save sends its view number as the main image, and
     * iconOnClick refuses to delete it.
     */
    private EditImageView selected;
    /**
     * The empty slot whose icon opened the photo menu. Gallery and Facebook results are written
     * into it, and it is reset to null after a successful fill.
     */
    private EditImageView current;
    /**
     * The four slots in display order; setImagesToViews puts userImages[i] into imageViews[i].
     */
    private List<EditImageView> imageViews;
    private List<Image> userImages;
    /**
     * Maps each slot to the Image that will be saved. An unfilled slot holds a shared empty Image,
     * a slot emptied by delete holds null, and other slots hold the user's, a Facebook or a
     * gallery Image. getImage and getUrl read from this map.
     */
    private HashMap<EditImageView, Image> loadedImages = new HashMap<>();
    private User user;
    private SessionManager sessionManager;
    /**
     * Kept from onCreateOptionsMenu so the worker thread in save can disable and re-enable the
     * save item, through posts to the UI thread.
     */
    private Menu editMenu;
    /**
     * The crop position, which is one of "left", "center" or "right" once setSelectedSnippet has
     * run; it is sent with the edit.
     */
    private String snippet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        init();
    }

    /**
     * Order matters here. Views must be bound before anything touches them, and getUserData must
     * run before setImagesToViews because it fills imageViews and userImages.
     */
    private void init() {
        ButterKnife.bind(this);
        sessionManager = new SessionManager(getApplicationContext());
        initActionBar();
        getUserData();
        setImagesToViews();
        setImageViewListeners();
        setIconViewListeners();
        initTextCount();
        setImageViewNumbers();
        // The tutorial overlay is shown when checkTutEdit returns false, and setTutEdit is called
        // in the same step; a back press hides the overlay.
        if (!sessionManager.checkTutEdit()) {
            editTut.setVisibility(View.VISIBLE);
            sessionManager.setTutEdit();
        }
    }

    private void initActionBar() {
        //Above API 19 the action bar gets a tinted back arrow.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            setUpActionBar(getSupportActionBar(), "Edit Info", true);
            final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.cytadorMenuBlue), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } else {
            setUpActionBar(getSupportActionBar(), "Edit Info", false);
        }
    }

    private void getUserData() {
        user = sessionManager.getUser();
        imageViews = Arrays.asList(imageOne, imageTwo, imageThree, imageFour);
        userImages = user.getImages();
        snippet = user.getCropType();
        // The snippets start from the main image URL and the stored crop type; an unrecognised
        // crop type falls back to center.
        addImageToSnippets(user.getMainImageUrl());
        setSelectedSnippet(snippet);
        optionalBioInput.setText(user.getBio());
        // The counters show length over limit, e.g. a 25-character bio reads "25/140". This
        // setText runs before initTextCount adds the watchers, so each counter must be set by hand
        // once.
        optionalBioCount.setText(String.format(Locale.ENGLISH, "%d/140", user.getBio().length()));
        tagLineInput.setText(user.getTagline());
        tagLineCount.setText(String.format(Locale.ENGLISH, "%d/60", user.getTagline().length()));
    }

    /**
     * Every slot first maps to one shared empty Image, so a slot with no user photo still has an
     * entry; the loop then replaces the entries that get user photos. The loop indexes the
     * four-slot list by photo position, so the user's list must hold at most four images.
     */
    private void setImagesToViews() {
        Image image = new Image();
        loadedImages.put(imageOne, image);
        loadedImages.put(imageTwo, image);
        loadedImages.put(imageThree, image);
        loadedImages.put(imageFour, image);
        sortUserImagesByPrimaryImage();
        for (int i = 0; i < userImages.size(); i++) {
            String imageUrl = userImages.get(i).getUrl();
            EditImageView view = imageViews.get(i);
            loadedImages.put(view, userImages.get(i));
            view.setImage(imageUrl);
            // After sorting, the main photo sits at index 0, so a matching id marks slot one as
            // selected; if no id matches, selected stays null.
            if (user.getMainImageId() == userImages.get(i).getId()) {
                imageViews.get(i).setSelected(true);
                selected = imageViews.get(i);
            }
        }
    }

    /**
     * The comparator puts the image whose id equals the main image id first and ranks all others
     * equal. Collections.sort is stable, so [A, B, M, C] with main image M becomes [M, A, B, C].
     */
    private void sortUserImagesByPrimaryImage() {
        Collections.sort(userImages, new Comparator<Image>() {
            @Override
            public int compare(Image lhs, Image rhs) {
                return user.getMainImageId() == lhs.getId() ? -1 : user.getMainImageId() == rhs.getId() ? 1 : 0;
            }
        });
    }

    /**
     * Each watcher rewrites its counter with the current length on every change, e.g. typing a
     * 12-character tag line shows "12/60". The counters only display the length and do not limit
     * the text.
     */
    private void initTextCount() {
        tagLineInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tagLineCount.setText(String.format(Locale.ENGLISH,"%d/60", charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        optionalBioInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                optionalBioCount.setText(String.format(Locale.ENGLISH, "%d/140", charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /**
     * Only a slot showing a bitmap can become the main photo. The snippets are then redrawn from
     * the Image's URL when it has one, and otherwise from the slot's bitmap.
     */
    private void setSelectedImage(EditImageView imageView) {
        if (imageView.getBitmap() != null) {
            if (selected != null) { selected.setSelected(false); }
            imageView.setSelected(true);
            selected = imageView;
            Image selectedImage = loadedImages.get(imageView);
            String imageUrl = selectedImage.getUrl();
            if (imageUrl != null) {
                addImageToSnippets(imageUrl);
            } else {
                addImageToSnippets(imageView.getBitmap());
            }
        }
    }

    private void setImageViewListeners() {
        imageOne.setImageViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedImage(imageOne);
            }
        });

        imageTwo.setImageViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedImage(imageTwo);
            }
        });

        imageThree.setImageViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedImage(imageThree);
            }
        });

        imageFour.setImageViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedImage(imageFour);
            }
        });
    }

    /**
     * Both numbers are set to the slot's position, 1 to 4; save sends selected.getViewNumber() to
     * say which slot holds the main photo.
     */
    private void setImageViewNumbers() {
        imageOne.setViewNumber(1);
        imageOne.setNumber(1);
        imageTwo.setViewNumber(2);
        imageTwo.setNumber(2);
        imageThree.setViewNumber(3);
        imageThree.setNumber(3);
        imageFour.setViewNumber(4);
        imageFour.setNumber(4);
    }

    /**
     * The slot icon works as both delete and add. On a filled slot it clears the photo and stores
     * null, so save sends no image or URL for that slot; the main slot cannot be deleted. On an
     * empty slot it opens the photo menu and remembers the slot in current for the pickers.
     */
    private void iconOnClick(EditImageView imageView) {
        if (imageView.getBitmap() != null) {
            if (imageView != selected) {
                imageView.deleteImage();
                loadedImages.put(imageView, null);
            } else {
                Toast.makeText(this, "Can't delete main image!", Toast.LENGTH_SHORT).show();
            }
        } else {
            showMenu(true);
            current = imageView;
        }
    }

    private void setIconViewListeners() {
        imageOne.setIconOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconOnClick(imageOne);
            }
        });

        imageTwo.setIconOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconOnClick(imageTwo);
            }
        });

        imageThree.setIconOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconOnClick(imageThree);
            }
        });

        imageFour.setIconOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iconOnClick(imageFour);
            }
        });
    }

    /**
     * Decodes the jigsaw mask, then loads the image from its URL three times into the three
     * snippet views, each load cropped to one position and masked. The bitmap overload below does
     * the same for an in-memory image.
     */
    private void addImageToSnippets(String imageUrl) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.jigsaw_mask);
        ImageUtil.loadCroppedImageIntoImageView(this, imageUrl, "left", mask, leftSnippet);
        ImageUtil.loadCroppedImageIntoImageView(this, imageUrl, "center", mask, centerSnippet);
        ImageUtil.loadCroppedImageIntoImageView(this, imageUrl, "right", mask, rightSnippet);
    }

    private void addImageToSnippets(Bitmap image) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.jigsaw_mask);
        ImageUtil.loadCroppedImageIntoImageView(image, "left", mask, leftSnippet);
        ImageUtil.loadCroppedImageIntoImageView(image, "center", mask, centerSnippet);
        ImageUtil.loadCroppedImageIntoImageView(image, "right", mask, rightSnippet);
    }

    /**
     * Highlights the chosen snippet with the mask background, clears the previous one's background
     * and records the position in snippet. Any other string is treated as center, e.g. "top"
     * highlights center and saves "center".
     */
    private void setSelectedSnippet(@NonNull String position) {
        switch (position) {
            case "left":
                leftSnippet.setBackground(getResources().getDrawable(R.drawable.jigsaw_mask_background));
                // The identity check keeps a repeat tap on the same snippet from erasing the
                // highlight just set.
                if (selectedSnippet != null && selectedSnippet != leftSnippet) {
                    selectedSnippet.setBackground(null);
                }
                selectedSnippet = leftSnippet;
                snippet = "left";
                break;
            case "center":
                centerSnippet.setBackground(getResources().getDrawable(R.drawable.jigsaw_mask_background));
                if (selectedSnippet != null && selectedSnippet != centerSnippet) {
                    selectedSnippet.setBackground(null);
                }
                selectedSnippet = centerSnippet;
                snippet = "center";
                break;
            case "right":
                rightSnippet.setBackground(getResources().getDrawable(R.drawable.jigsaw_mask_background));
                if (selectedSnippet != null && selectedSnippet != rightSnippet) {
                    selectedSnippet.setBackground(null);
                }
                selectedSnippet = rightSnippet;
                snippet = "right";
                break;
            default:
                centerSnippet.setBackground(getResources().getDrawable(R.drawable.jigsaw_mask_background));
                if (selectedSnippet != null && selectedSnippet != centerSnippet) {
                    selectedSnippet.setBackground(null);
                }
                selectedSnippet = centerSnippet;
                snippet = "center";
                break;
        }
    }

    /**
     * Closing the menu leaves current set; the next tap on an empty slot's icon replaces it.
     */
    @OnClick(R.id.cancel_btn)
    void onCancelClick(View button) {
        Utils.depressButton(button);
        showMenu(false);
    }

    /**
     * Opens the gallery picker for the slot in current; the crop step then returns through
     * onActivityResult.
     */
    @OnClick(R.id.camera_roll_btn)
    void onCameraRollClick(View button) {
        Utils.depressButton(button);
        getImageFromSource(Sources.GALLERY, current);
    }

    /**
     * The result comes back under request code FacebookGalleryActivity.EDIT and is written into
     * current.
     */
    @OnClick(R.id.facebook_btn)
    void onFacebookClick(View button) {
        Utils.depressButton(button);
        Intent intent = new Intent(this, FacebookGalleryActivity.class);
        intent.putExtra("activity", EDIT_ACTIVITY);
        startActivityForResult(intent, FacebookGalleryActivity.EDIT);
    }


    /**
     * Snippet clicks only change the chosen crop; nothing is sent until save.
     */
    @OnClick(R.id.left_snippet)
    void leftSnippetClick(View button) {
        Utils.depressButton(button);
        setSelectedSnippet("left");
    }

    @OnClick(R.id.center_snippet)
    void centerSnippetClick(View button) {
        Utils.depressButton(button);
        setSelectedSnippet("center");
    }

    @OnClick(R.id.right_snippet)
    void rightSnippetClick(View button) {
        Utils.depressButton(button);
        setSelectedSnippet("right");
    }

    private void showMenu(boolean show) {
        photoMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Back closes overlays in order, the photo menu first and then the tutorial, and only leaves
     * the screen when neither is visible.
     */
    @Override
    public void onBackPressed() {
        if (photoMenu.getVisibility() == View.VISIBLE) {
            showMenu(false);
        } else  if (editTut.getVisibility() == View.VISIBLE) {
            editTut.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The menu reference is kept so save can toggle the save item from its worker thread.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        editMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            // Loading is posted to loadingLayout's queue so it appears on the UI thread. save then
            // starts its own thread and returns at once, so this handler does not block.
            case R.id.action_save: {
                loadingLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtil.showLoading(loadingLayout);
                    }
                });
                save();
                value = true; break;
            }
            // Other items, such as the up arrow, go to the base class.
            default: value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    /**
     * Runs on a new thread because requestTask.get() blocks until the request task finishes, and
     * every UI change goes back through loadingLayout.post. An empty tag line stops the save with
     * a toast before anything is sent.
     */
    private void save() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!tagLineInput.getText().toString().isEmpty()) {
                    loadingLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            // Disabling save prevents a second request while this one is in
                            // flight; the success, failure and exception outcomes below each
                            // re-enable it.
                            editMenu.findItem(R.id.action_save).setEnabled(false);
                        }
                    });
                    // Each slot contributes its Image's bitmap and URL, and a deleted slot passes
                    // null for both. The main photo is identified by the selected slot's number,
                    // and the crop by snippet.
                    EditRequest requestTask = new EditRequest(
                            getImage(imageOne),
                            getImage(imageTwo),
                            getImage(imageThree),
                            getImage(imageFour),
                            getUrl(imageOne),
                            getUrl(imageTwo),
                            getUrl(imageThree),
                            getUrl(imageFour),
                            optionalBioInput.getText().toString(),
                            selected.getViewNumber(),
                            tagLineInput.getText().toString(),
                            snippet
                    );
                    requestTask.execute();
                    try {
                        // Blocks this worker thread until the request task completes and yields
                        // the prepared request.
                        EditRequest request = requestTask.get();
                        // editUser reports through complete. A non-null user means success and is
                        // stored in the session; null shows a snackbar whose action retries.
                        UserApiService.getInstance().editUser(getApplicationContext(), request, new UserCallback() {
                            @Override
                            public void complete(@Nullable User user) {
                                if (user != null) {
                                    loadingLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingUtil.hideLoading(loadingLayout);
                                            editMenu.findItem(R.id.action_save).setEnabled(true);
                                            Toast.makeText(EditActivity.this, "Updated!", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    // Replacing the session copy means the next getUserData call
                                    // reads the updated user.
                                    sessionManager.setUser(user);
                                } else {
                                    loadingLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingUtil.hideLoading(loadingLayout);
                                            editMenu.findItem(R.id.action_save).setEnabled(true);
                                            Snackbar.make(findViewById(R.id.activity_edit), R.string.something_wrong, Snackbar.LENGTH_LONG)
                                                    .setAction(R.string.try_again, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Retry reruns the whole save, including the tag
                                                            // line check, on a new thread.
                                                            save();
                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                }
                            }
                        });
                    } catch (InterruptedException | ExecutionException e) {
                        // This path hides loading and re-enables save, as a failed edit does.
                        loadingLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                LoadingUtil.hideLoading(loadingLayout);
                                editMenu.findItem(R.id.action_save).setEnabled(true);
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    // Save was never disabled on this path, so only the loading view is hidden.
                    loadingLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtil.hideLoading(loadingLayout);
                            Toast.makeText(EditActivity.this, "Please enter a tag line!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns null when the slot was emptied by delete (a null entry) or has no entry at all;
     * otherwise it returns the stored Image's bitmap.
     */
    private Bitmap getImage(EditImageView image) {
        Image loadedImage = loadedImages.get(image);
        return loadedImage != null ? loadedImage.getImage() : null;
    }

    private String getUrl(EditImageView image) {
        Image loadedImage = loadedImages.get(image);
        return loadedImage != null ? loadedImage.getUrl() : null;
    }

    /**
     * Handles two results, and both are written into current. A Facebook photo arrives as a URL
     * extra and is stored as a URL-backed Image; a crop result gives a Uri that useBitmapFromUri
     * decodes. Results other than RESULT_OK are ignored, which leaves the menu open and current
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FacebookGalleryActivity.EDIT && resultCode == Activity.RESULT_OK) {
            String url = data.getStringExtra("facebookImageUrl");
            current.setImage(url);
            Image image = new Image(url, "facebook");
            loadedImages.put(current, image);
            showMenu(false);
            current = null;
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            useBitmapFromUri(result.getUri(), current);
        }
    }

    /**
     * Works in two steps: the picker emits the chosen Uri, then the crop screen opens locked to
     * the slot's width-to-height ratio so the photo fits the slot, e.g. a 300×400 slot gives a 3:4
     * crop. The crop result returns to this activity under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void getImageFromSource(@NonNull final Sources source, @NonNull final EditImageView imageView) {
        RxImagePicker.with(this).requestImage(source)
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        CropImage.activity(uri)
                                .setAspectRatio(imageView.getWidth(), imageView.getHeight())
                                .start(EditActivity.this);
                    }
                });
    }

    /**
     * On success the slot shows the bitmap, its entry becomes a bitmap-backed Image, and the menu
     * closes with current cleared. A null decode closes the menu but keeps current, and an
     * IOException is only printed, leaving the menu open.
     */
    private void useBitmapFromUri(final Uri uri, EditImageView imageView) {
        try {
            Bitmap bitmap = ImageUtil.decodeUri(getApplicationContext(), uri, 200);
            if (bitmap != null) {
                imageView.setImage(bitmap);
                Image image = new Image(bitmap, "gallery");
                loadedImages.put(imageView, image);
                showMenu(false);
                current = null;
            } else {
                Log.d("EditActivity", "useBitmapFromUri: Couldn't load image from uri");
                showMenu(false);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
