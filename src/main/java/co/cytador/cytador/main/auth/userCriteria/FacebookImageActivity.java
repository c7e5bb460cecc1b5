/*
 * Shows the photos of one Facebook album in a three-column grid and hands the chosen photo's URL
 * on. onCreate reads the album name, id and caller type from the launching intent, binds views,
 * attaches an adapter to a shared image list and requests the album's images from FacebookService.
 * The callback appends the results to that list and refreshes the adapter, or offers a retry
 * snackbar when nothing comes back. Tapping a cell either opens PhotoActivity or returns the URL
 * as this activity's result, depending on the "activity" extra.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.FacebookImage;
import co.cytador.cytador.services.FacebookService;
import co.cytador.cytador.services.api.callback.FacebookImageCallback;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FacebookImageActivity extends BaseActivity {
    /**
     * The adapter holds this same list object, so items added here show up after
     * notifyDataSetChanged without passing a new list.
     */
    private List<FacebookImage> facebookImages = new ArrayList<>();
    private ImageAdapter adapter;
    private String albumName, activityType;
    private long albumId;
    private SharedPreferences facebookPrefs;

    @BindView(R.id.facebook_image_list) RecyclerView list;

    public final static String PREF_FILE_FACEBOOK = "facebook";
    public final static String PREF_KEY_FACEBOOK_URL = "facebookUrl";
    public final static String FACEBOOK_ALBUM_NAME = "facebookAlbumName";
    public final static String FACEBOOK_ALBUM_ID = "facebookAlbumId";
    public final static String FACEBOOK_IMAGE_URL = "facebookImageUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_image);
        facebookPrefs = getSharedPreferences(PREF_FILE_FACEBOOK, MODE_PRIVATE);
        init();
    }

    /**
     * The order matters: albumName must be read before it is used as the action bar title, and the
     * bind call must run before initList touches the list field.
     */
    private void init(){
        getExtras();
        setUpActionBar(getSupportActionBar(), albumName, false);
        ButterKnife.bind(this);
        initList();
        getImages();
    }

    private void getExtras(){
        final Intent intent = getIntent();
        albumName = intent.getStringExtra(FACEBOOK_ALBUM_NAME);
        // A missing album id falls back to 0, which is still sent to the image request.
        albumId = intent.getLongExtra(FACEBOOK_ALBUM_ID, 0);
        // Later compared against "photoActivity" and "editActivity" to choose what a tap does.
        activityType = intent.getStringExtra("activity");
    }

    private void initList(){
        adapter = new ImageAdapter(facebookImages);
        // Three columns: for example, 7 images fill two full rows and one cell of a third.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
    }

    private void getImages(){
        FacebookService fbService = new FacebookService();
        fbService.getImagesFromAlbum(albumId, new FacebookImageCallback() {
            @Override
            public void complete(@Nullable List<FacebookImage> images) {
                // A null or empty result is treated the same way, as a failure offering a retry.
                if (images == null || images.size() == 0){
                    showSnackBar();
                }else {
                    // Results are appended. Retries only follow a null or empty result, so a
                    // successful load is not added twice by that path.
                    facebookImages.addAll(images);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showSnackBar(){
        Snackbar.make(findViewById(R.id.activity_facebook_image), R.string.something_wrong, Snackbar.LENGTH_LONG)
            .setAction(R.string.try_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the request for the same albumId and reuses the same callback logic.
                    getImages();
                }
            }).show();
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder>{
        private List<FacebookImage> images;

        ImageAdapter(List<FacebookImage> images){
            this.images = images;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.grid_item_facebook_gallery, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Each cell loads the image's source URL and captures it for the click handler below.
            final String imageUrl = images.get(position).getSource();
            Picasso.with(getBaseContext()).load(imageUrl).into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two separate checks: "photoActivity" starts PhotoActivity with the URL,
                    // "editActivity" returns it with RESULT_OK and closes. Any other value makes
                    // the tap do nothing.
                    if(activityType.equals("photoActivity")){
                        Intent intent = new Intent(FacebookImageActivity.this, PhotoActivity.class);
                        intent.putExtra(FACEBOOK_IMAGE_URL, imageUrl);
                        startActivity(intent);
                    }
                    if (activityType.equals("editActivity")){
                        Intent intent = new Intent();
                        intent.putExtra(FACEBOOK_IMAGE_URL, imageUrl);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Tracks the shared list, so the count grows as images are appended.
            return images.size();
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.image_view) ImageView imageView;

        /**
         * Binds imageView from this cell's own view, so each holder refers to its own ImageView.
         */
        ImageViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
