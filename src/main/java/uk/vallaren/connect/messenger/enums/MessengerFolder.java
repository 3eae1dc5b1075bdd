/*
 * Names the five message folders: inbox, outbox, sent, race viewer and wind. There is no
 * copyValues helper.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessengerFolder {
    MessengerFolderInbox,
    MessengerFolderOutbox,
    MessengerFolderSent,
    MessengerFolderRaceViewer,
    MessengerFolderWind;

}
