/*
 * Checks that a dialog from the alert bridge shows its title, message and buttons, and that the
 * tapped button picks the callback: positive gives onConfirm, negative onCancel, neutral
 * onDismiss.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlertApiTest extends HostCase {

    @Test
    public void showDialogAnswersTheTappedButton() throws Throwable {
        start();
        assertEquals(lines("dialog: title=Quit? message=Leave the level buttons=[Yes, No]", "cc.Alert.onConfirm();"),
                run("AlertApi.showDialog [\"Quit?\",\"Leave the level\",\"Yes\",\"No\",\"\"]", "tap positive"));
    }

    @Test
    public void emptyPartsAreLeftOutAndEachButtonAnswersItsOwnCallback() throws Throwable {
        start();
        // A null or empty title or message prints blank, and null or empty buttons are left out of
        // the button list.
        assertEquals(lines("dialog: title= message=Saved buttons=[Undo, Later]", "cc.Alert.onCancel();"),
                run("AlertApi.showDialog [null,\"Saved\",\"\",\"Undo\",\"Later\"]", "tap negative"));
        assertEquals(lines("dialog: title=Saved message= buttons=[Later]", "cc.Alert.onDismiss();"),
                run("AlertApi.showDialog [\"Saved\",\"\",null,\"\",\"Later\"]", "tap neutral"));
    }
}
