// Stand-in for ML Kit's Segmenter (see Segmentation.java).
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface Segmenter {
    Task<SegmentationMask> process(InputImage image);
}
