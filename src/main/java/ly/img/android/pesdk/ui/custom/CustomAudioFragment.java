package ly.img.android.pesdk.ui.custom;

import androidx.fragment.app.Fragment;

/**
 * A fragment that an app shows in the audio panel for a custom audio category.
 */
public class CustomAudioFragment extends Fragment {
}
