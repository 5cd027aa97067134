/*
 * Callbacks through which CctvPlayer reports play success, parsed socket replies and failures.
 */
package co.kr.pelvania;

import java.util.ArrayList;
import java.util.HashMap;

public interface CctvPlayerEventListener {
    abstract public void onCctvPlayerException(CctvPlayerException cctvPlayerException);
    abstract public void onCctvPlayerPostPlay();
    abstract public void onCctvPlayerPostRequest(ArrayList<HashMap<String, String>> xmlElements);
}
