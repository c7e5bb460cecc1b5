/*
 * Builds the multipart pieces of a profile edit upload off the main thread. The constructor only
 * stores four bitmaps, four image URLs, a bio, a main-image number, a tag and a snippet.
 * doInBackground turns each one into an OkHttp form part or text body and returns this same
 * object. The public getters only read those built fields, so they return null until the task has
 * run, and because an AsyncTask can be executed only once, each instance builds its bodies once.
 */
package co.cytador.cytador.model;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import co.cytador.cytador.common.utils.ImageUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditRequest extends AsyncTask<Object, Void, EditRequest> {
    /**
     * Built text bodies, set only by doInBackground; bodyMainImage, bodyTag and bodySnippet are
     * always assigned, while bodyBio becomes null when its input is null.
     */
    private RequestBody bodyBio, bodyMainImage, bodyTag, bodySnippet;
    /**
     * Image file parts, one per bitmap slot, sent under the form names image_1_file through
     * image_4_file.
     */
    private MultipartBody.Part bodyOne, bodyTwo, bodyThree, bodyFour;
    /**
     * Text bodies holding the image URLs; each is null when its URL input was null.
     */
    private RequestBody bodyOneUrl, bodyTwoUrl, bodyThreeUrl, bodyFourUrl;

    /**
     * Raw inputs kept from the constructor until doInBackground converts them; each slot's bitmap
     * and URL become separate bodies, so a slot may send a file, a URL, both or neither.
     */
    private Bitmap imageOne, imageTwo, imageThree, imageFour;
    private String imageOneUrl, imageTwoUrl, imageThreeUrl, imageFourUrl;
    private String bio;
    private int mainImage;
    private String tag, snippet;

    public EditRequest(Bitmap imageOne, Bitmap imageTwo, Bitmap imageThree, Bitmap imageFour, String imageOneUrl, String imageTwoUrl, String imageThreeUrl, String imageFourUrl, String bio, int mainImage, String tag, String snippet) {
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;

        this.imageOneUrl = imageOneUrl;
        this.imageTwoUrl = imageTwoUrl;
        this.imageThreeUrl = imageThreeUrl;
        this.imageFourUrl = imageFourUrl;

        this.bio = bio;
        this.mainImage = mainImage;
        this.tag = tag;
        this.snippet = snippet;
    }

    public MultipartBody.Part getBodyOne() {
        return bodyOne;
    }

    private void setBodyOne(Bitmap bitmap) {
        if (bitmap != null) {
            File f = ImageUtil.persistImage(bitmap, "imageOne");
            if (f != null) {
                this.bodyOne = MultipartBody.Part.createFormData("image_1_file", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
            }
        } else {
            this.bodyOne = null;
        }
    }

    public MultipartBody.Part getBodyTwo() {
        return bodyTwo;
    }

    /**
     * Same steps as setBodyOne, for slot two, using the file base name imageTwo and the form name
     * image_2_file.
     */
    private void setBodyTwo(Bitmap bitmap) {
        if (bitmap != null) {
            File f = ImageUtil.persistImage(bitmap, "imageTwo");
            if (f != null) {
                this.bodyTwo = MultipartBody.Part.createFormData("image_2_file", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
            }
        } else {
            this.bodyTwo = null;
        }
    }

    public MultipartBody.Part getBodyThree() {
        return bodyThree;
    }

    private void setBodyThree(Bitmap bitmap) {
        if (bitmap != null) {
            File f = ImageUtil.persistImage(bitmap, "imageThree");
            if (f != null) {
                this.bodyThree = MultipartBody.Part.createFormData("image_3_file", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
            }
        } else {
            this.bodyThree = null;
        }
    }

    public MultipartBody.Part getBodyFour() {
        return bodyFour;
    }

    private void setBodyFour(Bitmap bitmap) {
        if (bitmap != null) {
            File f = ImageUtil.persistImage(bitmap, "imageFour");
            if (f != null) {
                this.bodyFour = MultipartBody.Part.createFormData("image_4_file", f.getName(), RequestBody.create(MediaType.parse("image/*"), f));
            }
        } else {
            this.bodyFour = null;
        }
    }

    public RequestBody getBodyOneUrl() {
        return bodyOneUrl;
    }

    /**
     * Wraps the URL as a text/plain body; a null URL yields a null body, so the getter shows
     * whether slot one carries a URL.
     */
    private void setBodyOneUrl(String url) {
        if (url != null) {
            this.bodyOneUrl = RequestBody.create(MediaType.parse("text/plain"), url);
        } else {
            this.bodyOneUrl = null;
        }
    }

    public RequestBody getBodyTwoUrl() {
        return bodyTwoUrl;
    }

    private void setBodyTwoUrl(String url) {
        if (url != null) {
            this.bodyTwoUrl = RequestBody.create(MediaType.parse("text/plain"), url);
        } else {
            this.bodyTwoUrl = null;
        }
    }

    public RequestBody getBodyThreeUrl() {
        return bodyThreeUrl;
    }

    private void setBodyThreeUrl(String url) {
        if (url != null) {
            this.bodyThreeUrl = RequestBody.create(MediaType.parse("text/plain"), url);
        } else {
            this.bodyThreeUrl = null;
        }
    }

    public RequestBody getBodyFourUrl() {
        return bodyFourUrl;
    }

    private void setBodyFourUrl(String url) {
        if (url != null) {
            this.bodyFourUrl = RequestBody.create(MediaType.parse("text/plain"), url);
        } else {
            this.bodyFourUrl = null;
        }
    }

    public RequestBody getBodyBio() {
        return bodyBio;
    }

    /**
     * Null in gives a null body, unlike setBodyTag and setBodySnippet, which pass their input
     * straight to RequestBody.create.
     */
    private void setBodyBio(String bio) {
        if (bio != null) {
            this.bodyBio = RequestBody.create(MediaType.parse("text/plain"), bio);
        } else {
            this.bodyBio = null;
        }
    }

    public RequestBody getBodyMainImage() {
        return bodyMainImage;
    }

    /**
     * Sends the int as its decimal text, so 2 becomes the body "2"; there is no null branch
     * because an int cannot be null.
     */
    private void setBodyMainImage(int mainImage) {
        this.bodyMainImage = RequestBody.create(MediaType.parse("text/plain"), (String.valueOf(mainImage)));
    }

    public RequestBody getBodyTag() {
        return bodyTag;
    }

    private void setBodyTag(String tag) {
        this.bodyTag = RequestBody.create(MediaType.parse("text/plain"), tag);
    }

    public RequestBody getBodySnippet() {
        return bodySnippet;
    }

    private void setBodySnippet(String snippet) {
        this.bodySnippet = RequestBody.create(MediaType.parse("text/plain"), snippet);
    }

    @Override
    protected EditRequest doInBackground(Object... objects) {
        this.setBodyOne(this.imageOne);
        this.setBodyTwo(this.imageTwo);
        this.setBodyThree(this.imageThree);
        this.setBodyFour(this.imageFour);

        this.setBodyOneUrl(this.imageOneUrl);
        this.setBodyTwoUrl(this.imageTwoUrl);
        this.setBodyThreeUrl(this.imageThreeUrl);
        this.setBodyFourUrl(this.imageFourUrl);

        this.setBodyBio(this.bio);

        this.setBodyMainImage(this.mainImage);

        this.setBodyTag(this.tag);
        this.setBodySnippet(this.snippet);

        return this;
    }

    @Override
    protected void onPostExecute(EditRequest editRequest) {
        super.onPostExecute(editRequest);
    }
}
