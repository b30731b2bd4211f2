package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.AudioSource;

/**
 * An audio track that can be laid over a video; title and artist come from the file's metadata
 * unless they are given.
 */
public class AudioTrackAsset extends AbstractAsset {
    public static final Creator<AudioTrackAsset> CREATOR = new Creator<AudioTrackAsset>() {
        public AudioTrackAsset createFromParcel(Parcel source) {return new AudioTrackAsset(source);}
        public AudioTrackAsset[] newArray(int size) {return new AudioTrackAsset[size];}
    };

    private final AudioSource audioSource;
    @Nullable
    private final String title;
    @Nullable
    private final String artist;

    public AudioTrackAsset(@NonNull String id, @NonNull AudioSource audioSource) {
        this(id, audioSource, null, null);
    }

    public AudioTrackAsset(@NonNull String id, @NonNull AudioSource audioSource, @Nullable String title, @Nullable String artist) {
        super(id);
        this.audioSource = audioSource;
        this.title = title;
        this.artist = artist;
    }

    protected AudioTrackAsset(Parcel in) {
        super(in);
        this.audioSource = in.readParcelable(AudioSource.class.getClassLoader());
        this.title = in.readString();
        this.artist = in.readString();
    }

    @NonNull
    public AudioSource getAudioSource() {
        return audioSource;
    }

    /**
     * @return the given title, or the one of the file's metadata. Reads the file: not on the UI thread.
     */
    @Nullable
    public String fetchTitle() {
        return title != null ? title : audioSource.fetchMetadata().getTitle();
    }

    /**
     * @return the given artist, or the one of the file's metadata. Reads the file: not on the UI thread.
     */
    @Nullable
    public String fetchArtist() {
        return artist != null ? artist : audioSource.fetchMetadata().getArtist();
    }

    @Override
    public Class<? extends AbstractAsset> getConfigType() {
        return AudioTrackAsset.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(audioSource, flags);
        dest.writeString(title);
        dest.writeString(artist);
    }
}
