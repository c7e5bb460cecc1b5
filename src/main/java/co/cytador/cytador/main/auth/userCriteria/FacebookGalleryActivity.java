/*
 * Lists the user's Facebook albums and opens a chosen one in FacebookImageActivity. On create,
 * init binds the views, attaches an AlbumAdapter backed by the shared facebookAlbums list,
 * requests albums from FacebookService and reads the caller type from the intent extra "activity".
 * Results are appended to that same list and the adapter is told to refresh; a null or empty
 * result shows a snackbar whose action repeats the request. When the caller type is editActivity,
 * an image URL that comes back under request code EDIT is passed on as this activity's own result,
 * and then the activity finishes.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.FacebookAlbum;
import co.cytador.cytador.services.FacebookService;
import co.cytador.cytador.services.api.callback.FacebookAlbumCallback;

import java.util.ArrayList;
import java.util.List;

public class FacebookGalleryActivity extends BaseActivity {

	@BindView(R.id.facebook_gallery_list) RecyclerView list;
	/**
	 * The adapter holds this same list object, so appending here is what makes new albums visible
	 * after notifyDataSetChanged.
	 */
	private List<FacebookAlbum> facebookAlbums = new ArrayList<>();
	private AlbumAdapter adapter;
	/**
	 * Request code that onActivityResult matches to recognise the reply from the image activity.
	 */
	public static final int EDIT = 1213;
	private String activityType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_gallery);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		setUpActionBar(getSupportActionBar(), R.string.facebook_albums, false);
		ButterKnife.bind(this);
		initList();
		getAlbums();
		// activityType is only used later, inside row click handlers, so it is enough to read it
		// after the album request has started.
		getActivityType();
	}

	private void getActivityType() {
		activityType = getIntent().getStringExtra("activity");
	}

	//******************************************************************************************************************
	// Init list view
	//******************************************************************************************************************

	private void initList() {
		adapter = new AlbumAdapter(facebookAlbums);
		list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		list.setAdapter(adapter);
	}

	//******************************************************************************************************************
	// Get albums
	//******************************************************************************************************************

	private void getAlbums() {
		FacebookService fbService = new FacebookService();
		fbService.getAlbumsFromFacebook(new FacebookAlbumCallback() {
			@Override
			public void complete(@Nullable List<FacebookAlbum> albums) {
				// Albums are appended to the existing list rather than replacing it, and a null or
				// empty reply counts as a failure.
				if (albums != null && albums.size() != 0) {
					facebookAlbums.addAll(albums);
					adapter.notifyDataSetChanged();
				} else {
					showSnackBar();
				}
			}
		});
	}

	private void showSnackBar() {
		Snackbar.make(findViewById(R.id.activity_facebook_gallery), R.string.something_wrong, Snackbar.LENGTH_LONG)
				.setAction(R.string.try_again, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A retry calls getAlbums again, which creates a fresh FacebookService for
						// the new request.
						getAlbums();
					}
				})
				.show();
	}

	//******************************************************************************************************************
	// Get data from next activity
	//******************************************************************************************************************
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (requestCode == EDIT) {
			// Make sure the request was successful
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				String url = data.getStringExtra("facebookImageUrl");
				// The URL is copied into a new intent so the caller receives it under the same
				// key; a cancelled or other result leaves this activity open.
				intent.putExtra("facebookImageUrl", url);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	//******************************************************************************************************************
	//
	// List adapter
	//
	//******************************************************************************************************************

	class AlbumViewHolder extends RecyclerView.ViewHolder  {

		@BindView(R.id.name) TextView name;
		@BindView(R.id.count) TextView count;

		AlbumViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

	class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

		List<FacebookAlbum> albums;

		AlbumAdapter(List<FacebookAlbum> albumList) {
			albums = albumList;
		}

		@Override
		public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_facebook_gallery, parent, false);
			return new AlbumViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(AlbumViewHolder holder, int position) {
			// album is final so the click listener below can still use it after this binding call
			// has returned.
			final FacebookAlbum album = albums.get(position);
			holder.name.setText(album.getName());
			holder.count.setText(String.valueOf(album.getCount()));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(FacebookGalleryActivity.this, FacebookImageActivity.class);
					intent.putExtra("facebookAlbumId", album.getId());
					intent.putExtra("facebookAlbumName", album.getName());
					intent.putExtra("activity", activityType);
					// Only editActivity callers expect a result back, so only in that case is the
					// image activity started for a result with code EDIT.
					if (activityType.equals("editActivity")) {
						startActivityForResult(intent, EDIT);
					} else {
						startActivity(intent);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// The count follows the shared list, so it grows as albums are appended.
			return albums.size();
		}
	}

}
