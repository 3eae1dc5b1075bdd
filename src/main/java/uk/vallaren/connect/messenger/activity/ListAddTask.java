/*
 * Runnable that opens the compose screen's choice dialog with the stored name and list, reaching
 * that screen through its owner's compose field.
 */
package uk.vallaren.connect.messenger.activity;

import java.util.ArrayList;

class ListAddTask implements Runnable {
    final ContactLoadRunnable owner;
    final String runnableName;
    final ArrayList runnableList;

    ListAddTask(ContactLoadRunnable owner, String name, ArrayList list) {
        this.owner = owner;
        this.runnableName = name;
        this.runnableList = list;
    }

    @Override
    public void run() {
        this.owner.compose.showChoiceDialog(this.runnableName, this.runnableList);
    }
}
