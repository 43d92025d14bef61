/*
 * Supplies a TextClassifier for a TextView. It returns the textClassifier field if it is set,
 * otherwise the classifier from the system classification manager, or the no-op classifier when
 * that service is absent.
 */
package app.core;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierHelper {
    public TextClassifier textClassifier;
    public TextView textView;

    public TextClassifierHelper(TextView textView) {
        if (textView == null) {
            // throw null raises a NullPointerException when no view is given.
            throw null;
        } else {
            this.textView = textView;
        }
    }

    public TextClassifier getTextClassifier() {
        TextClassifier classifier = textClassifier;
        if (classifier == null) {
            TextClassificationManager tcm = textView.getContext()
                    .getSystemService(TextClassificationManager.class);
            if (tcm != null) {
                // Returned without being cached, so while the field is null the service is queried
                // on every call.
                return tcm.getTextClassifier();
            }
            classifier = TextClassifier.NO_OP;
        }
        return classifier;
    }
}
