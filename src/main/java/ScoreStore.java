import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the local top five, the saved game and the player's details in one record of the MIDP
 * record store, so they survive a restart. The constructor loads whatever was saved and save()
 * writes every field back. A store that cannot be opened or read leaves the fresh values.
 */
public class ScoreStore {

    static final String STORE_NAME = "HumanRace";
    // five entries from the first run, since the Top Score screen draws every name
    int[] scores = {0, 0, 0, 0, 0};
    String[] names = {"-", "-", "-", "-", "-"};
    // "name::email::country::", or null while nothing was kept
    String savedData;
    int movesTaken;
    int playerOnePos;
    int playerTwoPos;
    int characterIndex;
    int clockUnits;
    int seconds;
    int minutes;
    int gamesWon;

    ScoreStore() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    for (int i = 0; i < scores.length; i++) {
                        names[i] = in.readUTF();
                        scores[i] = in.readInt();
                    }
                    if (in.readBoolean()) {
                        savedData = in.readUTF();
                    }
                    movesTaken = in.readInt();
                    playerOnePos = in.readInt();
                    playerTwoPos = in.readInt();
                    characterIndex = in.readInt();
                    clockUnits = in.readInt();
                    seconds = in.readInt();
                    minutes = in.readInt();
                    gamesWon = in.readInt();
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println(e + "");
        }
    }

    void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < scores.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            out.writeBoolean(savedData != null);
            if (savedData != null) {
                out.writeUTF(savedData);
            }
            out.writeInt(movesTaken);
            out.writeInt(playerOnePos);
            out.writeInt(playerTwoPos);
            out.writeInt(characterIndex);
            out.writeInt(clockUnits);
            out.writeInt(seconds);
            out.writeInt(minutes);
            out.writeInt(gamesWon);
            byte[] record = bytes.toByteArray();

            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() == 0) {
                    store.addRecord(record, 0, record.length);
                } else {
                    store.setRecord(1, record, 0, record.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println(e + "");
        }
    }
}
