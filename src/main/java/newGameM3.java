/*
 * Runs a two-player race game on a 100-square board. One token is the human and the other moves by
 * itself, and landing on certain squares jumps a token forward or back. A java.util.Timer runs
 * StateTask every 60 ms, and its state field picks which screen does work: the menu repaints, the
 * board ticks, the global scorecard counts toward its download, or the score form counts toward
 * its upload. A screen change sets three things together: menuCanvas.state, timerTask.state and
 * display.setCurrent. ScoreStore holds the top five scores, the saved player details and one saved
 * game, and both canvases read and write it. Each switch between the canvases releases the leaving
 * canvas's images and loads the other's.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Holds every screen as a field, and the inner classes reach each other only through these fields.
 * Construction order therefore matters: scoreStore must exist before ScoreEntryForm is built,
 * because that constructor reads scoreStore.savedData. The display is fetched before any screen is
 * shown. The timer thread and the UI thread both touch the screens' fields, and no synchronisation
 * is done on them.
 */
public class newGameM3 extends MIDlet {
    MenuCanvas menuCanvas;
    BoardCanvas gameCanvas;
    ScoreEntryForm scoreForm;
    GlobalScoreForm scorecardForm;
    SubmitScoreForm submitForm;
    Display display;
    ScoreStore scoreStore;
    /**
     * Built at field initialisation with state 0. Until something changes that state, the timer
     * only repaints the menu canvas, and that drives the splash and the title screens.
     */
    StateTask timerTask = new StateTask();
    TextRenderer textRenderer;
    Timer timer;
    Player player;
    /**
     * Set on the first startApp so that scheduling the task and creating the player happen only
     * once. TimerTask can be scheduled only once, so scheduling it a second time would throw.
     */
    boolean started;

    /**
     * The canvases are made full screen before anything is shown. Every paint routine draws to
     * fixed coordinates on a 240 by 300 area. TextRenderer.load runs once here, before any canvas
     * paints text with it.
     */
    public newGameM3()
    {
        menuCanvas = new MenuCanvas();
        menuCanvas.setFullScreenMode(true);
        
        timer = new Timer();
        scoreStore = new ScoreStore();
        scorecardForm = new GlobalScoreForm();
        gameCanvas = new BoardCanvas();
        gameCanvas.setFullScreenMode(true);
        scoreForm = new ScoreEntryForm();
        
        submitForm = new SubmitScoreForm();
        display = Display.getDisplay(this);
        textRenderer = new TextRenderer();
        TextRenderer.load();
    }

    public void startApp() {
    
        // startApp runs again when the MIDlet resumes after pauseApp; the timer, the screen shown
        // and the player carry on from the first start.
        if (started) {
            return;
        }
        started = true;

        // Zero delay and a 60 ms period. Every tick count in the game is based on this period: 10
        // board ticks make one clock unit, 10 ticks make one dice step, and 15 ticks make the
        // pause between turns.
        timer.schedule(timerTask,0L,60L);
        display.setCurrent(menuCanvas);

        try {

            // The MIDI player is only created and realized here. The menu starts it in state 1 and
            // stops it when FIRE leaves that state. If creation fails, player stays null, and the
            // start and stop calls sit inside catch-all blocks that swallow the resulting
            // exception.
            player = Manager.createPlayer(getClass().getResourceAsStream(
                    "/humanrace.mid"), "audio/midi");
            player.realize();


        } catch (IOException ie) {
            System.out.println(ie + "");
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * Collects a name, an email and a country after a game. On OK it inserts the games-won count
     * into the local top five, stores the details for next time, and then opens either the online
     * submission form or the main menu. SubmitScoreForm reads email and country from this form, so
     * those fields must be set before submission starts.
     */
    final class ScoreEntryForm extends Form implements CommandListener {

        /**
         * Holds up to four "::"-separated pieces of the stored record. Only indexes 0 to 2 are
         * used to prefill the fields.
         */
        String[] savedFields = new String[4];
        private TextField nameField;
        private TextField emailField;
        private TextField countryField;
        String playerName;
        String email;
        String country;
        private String savedData;
        private Command okCommand;
        private Command cancelCommand;
        int score;
        /**
         * Set by the menu's end-of-game screen just before this form is shown. It is true for the
         * "Yes" choice and false for "No", and it decides where OK leads.
         */
        boolean submitOnline;

        ScoreEntryForm() {
            super("Submit your score");
            okCommand = new Command("OK", Command.SCREEN, 1);
            cancelCommand = new Command("Cancel", Command.CANCEL, 1);
            nameField = new TextField("Your name:", "", 15, TextField.ANY);
            emailField = new TextField("Email:", "", 30, TextField.ANY);
            countryField = new TextField("Country:", "", 15, TextField.ANY);
            // Prefills from the record that the last OK wrote. The saved name fills the name
            // field, but playerName itself is assigned only when OK is pressed. email and country
            // are copied at once, so an online submission can use them even if the fields are not
            // edited.
            if (scoreStore.savedData != null && scoreStore.savedData != "") {
                savedData = scoreStore.savedData;

                int i = 0;
                // Splits the stored record "name::email::country::" on "::". Each field needs its
                // trailing separator, and any text after the last one is dropped. With the record
                // written in commandAction this yields three fields, more where "::" was typed in
                // one; only the first four are read.
                while (i < savedFields.length && savedData.indexOf("::") != -1) {

                    savedFields[i] = savedData.substring(0, savedData
                                                         .indexOf("::"));
                    savedData = savedData.substring(savedData.indexOf("::") + 2);
                    i++;
                }
                // If the stored record had fewer separators than expected, the later slots are
                // still null when they are copied into the fields and the email and country
                // strings.
                nameField.setString(savedFields[0]);
                emailField.setString(savedFields[1]);
                email = savedFields[1];
                countryField.setString(savedFields[2]);
                country = savedFields[2];
            }

            addCommand(okCommand);
            addCommand(cancelCommand);
            append(nameField);
            append(emailField);
            append(countryField);
            setCommandListener(this);
        }

        /**
         * Inserts gamesWon into the descending top list and drops the last entry. The
         * first entry strictly lower than the new score gives up its place, so ties go after
         * existing equal scores, and a score lower than all entries is not stored. The inner loop
         * shifts entries i to the end down by one, using slot i for the swaps. Example:
         * {9,7,5,3,1} with 6 gives i = 2 and {9,7,6,5,3}.
         */
        private void insertScore() {

            for (int i = 0; i < scoreStore.scores.length; i++) {

                if (scoreStore.scores[i] < gameCanvas.gamesWon) {

                    for (int j = i; j < scoreStore.scores.length - 1; j++) {

                        int temp = scoreStore.scores[j + 1];
                        // Names move in the same swaps as scores, so each name stays next to its
                        // score in the two parallel arrays.
                        String tempName = scoreStore.names[j + 1];
                        scoreStore.scores[j + 1] = scoreStore.scores[i];
                        scoreStore.names[j + 1] = scoreStore.names[i];
                        scoreStore.scores[i] = temp;
                        scoreStore.names[i] = tempName;
                    }


                    scoreStore.scores[i] = gameCanvas.gamesWon;
                    scoreStore.names[i] = playerName;
                    break;
                }
            }

        }

        /**
         * OK with an empty name does nothing and leaves the form on screen. score is captured from
         * gameCanvas.gamesWon before insertScore, so the submission sends the same value that was
         * stored locally.
         */
        public void commandAction(Command c, Displayable d) {

            if (c == okCommand) {

                if (nameField.getString().length() != 0) {
                    score = gameCanvas.gamesWon;
                    playerName = nameField.getString();
                    email = emailField.getString();
                    country = countryField.getString();
                    insertScore();
                    // Each field gets a trailing "::" because the constructor's split stops at the
                    // last separator. Without the last one, the country would be dropped on the
                    // next load. save runs after insertScore, so the new top-five entry and the
                    // details are written together.
                    scoreStore.savedData = playerName + "::" + email + "::" + country + "::";
                    scoreStore.save();
                    

                    // The online path hands the timer to SubmitScoreForm (state 3). showResult
                    // fills the form and adds the OK command; the request is sent only after the
                    // user presses OK. The offline path returns to the main menu. The timer is
                    // already in menu mode there, because the board set it to 0 when the game
                    // ended.
                    if (submitOnline == true) {
                        timerTask.state = 3;
                        submitForm.showResult(score, playerName);
                        display.setCurrent(submitForm);
                    } else {
                        menuCanvas.state = 2;
                        display.setCurrent(menuCanvas);
                    }
                }

            } else if (c == cancelCommand) {
                menuCanvas.state = 2;
                display.setCurrent(menuCanvas);
            }
        }
    }

    /**
     * Draws every non-board screen from one integer state. paint also performs the one-shot
     * actions for save, continue, new game, load, exit and the sound toggle: it changes state, and
     * the next repaint shows the result. keyPressed moves the selection or picks the character,
     * and advanceState maps FIRE to the next state. In states 2, 3 and 20 the next state is a base
     * value plus the selection. StateTask state 0 repaints this canvas every 60 ms.
     */
    final class MenuCanvas extends GameCanvas {

        MenuCanvas() {
            super(false);
            
            loadImages();

            try {

                companyLogoImage = Image.createImage("/fuguLogo.png");
                gameLogoImage = Image.createImage("/gamelogo.png");
            } catch (Exception e) {
            }
        }
        /**
         * Main menu. advanceState maps selection i to state 10 + i: 10 intro or resume, 11
         * instructions, 12 sound toggle, 13 top five, 14 scorecard notice, 15 about text, 16 exit.
         * The array reference is final but its items are not: item 0 switches between "Start Game"
         * and "Continue Game", and item 2 between "Sound ON" and "Sound OFF".
         */
        final String[] mainMenuItems = {"Start Game", "Instructions", "Sound ON", "Top Score", "Global Scorecard", "About Examplesoft", "Exit"};
        final String[] scorecardNotes = {"Retrieval of Global", "Scorecard will depend", "on carrier networks", "and handset compatibility"};
        final String[] didYouKnowLines = {"Did you know that Fugu", "is a fatal delicacy?", "Now experience the same", "heart pounding but yet", "deliciously prepared", "menu of games @", "www.examplesoft.example.", "What r u waiting for?", "Get Hooked!"};
        final String[] submitNotes = {"Submit your score to", "compete with gamers", "all round the globe.", "(This feature will", "depend on carrier ", "networks and handset", "compatibility.)"};
        /**
         * Menu opened from the board's soft key. Selection i leads to state 30 + i: 30 save, 31
         * continue, 32 new game, 33 main menu, 34 exit.
         */
        final String[] saveMenuItems = {"Save Game", "Continue Game", "New Game", "Main menu", "Exit"};
        /**
         * Shown after the intro. Selection 0 leads to state 40, the character pick that ends in a
         * fresh game. Selection 1 leads to state 41, which loads the saved game.
         */
        final String[] newContinueItems = {"New Game", "Continue Game"};
        final String[] raceIntroLines = {"The race to get to the", "top of the evolutionary", "ladder is a competitive", "one, which has pit man", "v/s woman in an unending", "debate over the centuries", "on who stands at the top...", "high in the hills,hidden", "The HUMAN RACE puts this ", "debate to rest."};
        final String[] instructionLines = {"Press 5 / Joystick to", "roll the dice to move", "forward. If you are", "lucky you get to a ladder", "for a fast track up the", "evolutionary board. Get", "unlucky and you could", "start again at the bottom", "of the evolutionary chain.", "Reach the top first to win"};
        final String[] cavemanLines = {"Start the race as a", "caveman and work your", "way up the evolutionary", "ladder"};
        final String[] cavewomanLines = {"Start the race as a", "cavewoman and work", "your way up the", "evolutionary ladder"};
        Image leftArrowImage;
        Image rightArrowImage;
        Image loseImage;
        Image winImage;
        Image manImage;
        Image womanImage;
        Image gameOverImage;
        
        Image menuButtonImage;
        Image companyLogoImage;
        Image pressFiveImage;
        Image gameLogoImage;
        Image menuBackgroundImage;
        /**
         * Current screen. It starts at 0, the splash with its progress bar. States 30 to 34 and 41
         * and 42 are actions that paint carries out once and then leaves at once.
         */
        int state;
        int progress;
        /**
         * 0 picks the man and 1 the woman. The board treats the player whose turn parity equals
         * this value as the human, so 0 makes player one the human and 1 makes player two the
         * human. The other player rolls by itself.
         */
        int characterIndex;
        
        
        int selection;
        int soundOn;

        /**
         * One try block covers every load, so if one resource fails, the images after it stay
         * null. The two logos are loaded only in the constructor, so calling this again after
         * releaseImages does not bring them back.
         */
        final void loadImages() {

            try {

                pressFiveImage = Image.createImage("/pess.png");
                menuBackgroundImage = Image.createImage("/memuBg.png");
                menuButtonImage = Image.createImage("/menuBtn.png");
                gameOverImage = Image.createImage("/gameOver.png");
                manImage = Image.createImage("/man.png");
                womanImage = Image.createImage("/woman.png");
                Image.createImage("/arrow.png");
                loseImage = Image.createImage("/lose.png");
                winImage = Image.createImage("/win.png");
                leftArrowImage = Image.createImage("/left1.png");
                rightArrowImage = Image.createImage("/right1.png");
            } catch (Exception e) {
            }
        }

        /**
         * Drops the menu's image references before the board loads its own. pressFiveImage is not
         * cleared, because the board's event message box draws menuCanvas.pressFiveImage while the
         * menu's images are released.
         */
        private void releaseImages() {

            companyLogoImage = null;
            gameLogoImage = null;
            menuBackgroundImage = null;
            menuButtonImage = null;
            gameOverImage = null;
            manImage = null;
            womanImage = null;
            loseImage = null;
            winImage = null;
            leftArrowImage = null;
            rightArrowImage = null;

        }
        
        /**
         * The black fill covers the whole 240 by 300 area first, so states that draw nothing, or
         * only run an action, show a blank screen for that frame.
         */
        public void paint(Graphics g) {
            
            g.setColor(0,0,0);
            g.fillRect(0,0,240,300);

            switch (state) {

                case (0):

                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, 240, 300);

                    // One step of 5 per paint. The bar is 100 px wide, so it fills in 20 paints,
                    // about 1.2 s at the 60 ms repaint rate. The exact test against 100 works
                    // because 100 is a multiple of 5 and progress starts at 0.
                    progress += 5;

                    g.drawImage(companyLogoImage, 120, 150, Graphics.HCENTER | Graphics.VCENTER);
                    g.setColor(255, 0, 0);
                    g.fillRect(70, 230, 100, 8);
                    g.setColor(0, 0, 0);
                    g.fillRect(70, 230, progress, 8);

                    if (progress == 100) {
                        state = 1;
                        progress = 0;
                    }

                    return;

                case (1):
                    try{
                        // Called on every paint while the title shows. A Player that is already
                        // started returns from start at once, so the music is not restarted.
                        player.start();
                    }catch(Exception ex){ }
                    g.drawImage(gameLogoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    break;

                case (40):

                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                    if (characterIndex == 0) {

                        g.drawImage(manImage, 120, 100, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(rightArrowImage, 170, 120, Graphics.TOP | Graphics.LEFT);
                        drawTextLines(g, cavemanLines, 120, 180, 13);

                    } else if (characterIndex == 1) {

                        g.drawImage(womanImage, 120, 100, Graphics.TOP | Graphics.HCENTER);
                        g.drawImage(leftArrowImage, 35, 120, Graphics.TOP | Graphics.LEFT);
                        drawTextLines(g, cavewomanLines, 120, 180, 13);
                    }

                    break;
                case (20):

                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    drawMenu(g, newContinueItems);
                    break;

                case (13):
                    // top five scores
                   
                        g.setColor(0,0,0);
                        g.fillRect(0,0,240,300);
                        g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        String[] positions = {"Top5", "1", "2", "3", "4", "5"};
                        String[] names = {"Name", scoreStore.names[0], scoreStore.names[1], scoreStore.names[2], scoreStore.names[3], scoreStore.names[4]};
                        String[] highscores = { "Score", "" + scoreStore.scores[0], "" + scoreStore.scores[1], "" + scoreStore.scores[2], "" + scoreStore.scores[3], "" + scoreStore.scores[4]};
                        
                        for (int i = 0; i < names.length; i++) {
                            
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                            g.setColor(255,255,255);
                            
                            // Rows are 30 px apart starting at y = 110, with the header in row 0.
                            // A rule is drawn 20 px below the top of each row. The values come
                            // straight from scoreStore on every paint, so a new insertScore shows
                            // the next time this screen is entered.
                            g.drawString(positions[i],35,110+(i*30),Graphics.TOP | Graphics.HCENTER);
                            g.drawString(names[i],90,110+(i*30),Graphics.TOP | Graphics.HCENTER);
                            g.drawString(highscores[i],180,110+(i*30),Graphics.TOP | Graphics.HCENTER);
                            g.setColor(255,255,255);
                            g.drawLine(0,130+(i*30),240,130+(i*30)); 
                         
                        }
                        
                    break;

                // Reached from main menu item 6, or from the save menu's Exit through state 34,
                // which sets 16 for the next paint.
                case (16):
                    newGameM3.this.destroyApp(false);
                    newGameM3.this.notifyDestroyed();
                    break;

                case (30):
                    // save game
                    scoreStore.movesTaken = gameCanvas.movesTaken;
                    scoreStore.playerOnePos = gameCanvas.playerOnePos;
                    scoreStore.playerTwoPos = gameCanvas.playerTwoPos;
                    scoreStore.characterIndex = characterIndex;
                    scoreStore.clockUnits = gameCanvas.clockUnits;
                    scoreStore.seconds = gameCanvas.seconds;
                    scoreStore.minutes = gameCanvas.minutes;
                    scoreStore.gamesWon = gameCanvas.gamesWon;
                    scoreStore.save();
                    gameCanvas.menuRequested = false;
                    mainMenuItems[0] = "Start Game";
                    selection = 0;
                    state = 2;
                    break;

                // Leaves menuRequested as the board set it (true), so state 10 on the next paint
                // resumes the paused game without resetting it.
                case (31):
                    // continue game
                    state = 10;
                    break;

                // Clearing menuRequested makes state 10 show the intro. From there the player goes
                // through New/Continue, and the board is reset only in state 41 or 42.
                case (32):
                    // new game
                    gameCanvas.menuRequested = false;
                    state = 10;
                    break;

                // menuRequested stays true and item 0 still reads "Continue Game", so choosing
                // that item later goes through state 10 straight back into the paused board.
                case (33):
                    // main menu
                    selection = 0;
                    state = 2;
                    break;

                case (34):
                    // exit
                    state = 16;
                    break;

                // resetGame must run before the saved values are copied in, because it zeroes
                // every field. gamesWon is restored from scoreStore as well, so the win count
                // carries over.
                case (41):
                    releaseImages();
                    gameCanvas.loadImages();
                    gameCanvas.paused = false;
                    gameCanvas.resetGame();
                    gameCanvas.movesTaken = scoreStore.movesTaken;
                    gameCanvas.playerOnePos = scoreStore.playerOnePos;
                    gameCanvas.playerTwoPos = scoreStore.playerTwoPos;
                    characterIndex = scoreStore.characterIndex;

                    // After the reset turnCount is 0, which makes it player one's turn. When the
                    // saved human is player two (characterIndex 1), turnCount becomes 1 so the
                    // game resumes on the human's own turn.
                    if (characterIndex == 1) {
                        gameCanvas.turnCount = 1;
                    }
                    gameCanvas.clockUnits = scoreStore.clockUnits;
                    gameCanvas.seconds = scoreStore.seconds;
                    gameCanvas.minutes = scoreStore.minutes;
                    gameCanvas.gamesWon = scoreStore.gamesWon;
                    gameCanvas.moveToSquare(gameCanvas.playerOnePos - 1, 0);
                    gameCanvas.moveToSquare(gameCanvas.playerTwoPos - 1, 1);
                    gameCanvas.menuRequested = false;
                    // From here the timer calls gameCanvas.tick instead of repainting the menu.
                    // The board's own keyPressed and tick now drive everything until the board
                    // hands control back.
                    timerTask.state = 1;
                    display.setCurrent(gameCanvas);
                    break;
                // New game with the character picked in state 40. turnCount is 0 after the reset,
                // so player one always moves first. When the human chose the woman, the computer's
                // token opens the game.
                case (42):
                    releaseImages();
                    gameCanvas.loadImages();
                    gameCanvas.paused = false;
                    gameCanvas.resetGame();
                    gameCanvas.menuRequested = false;
                    timerTask.state = 1;
                    display.setCurrent(gameCanvas);
                    break;
                case (3):
                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    drawMenu(g, saveMenuItems);
                    break;
                case (2):
                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    drawMenu(g, mainMenuItems);
                    break;

                // menuRequested is true only when the board was left through its soft-key menu and
                // the game was not saved or restarted. In that case the board is resumed as it
                // was; otherwise the intro text is drawn and FIRE moves on to state 20.
                case (10):

                    if (gameCanvas.menuRequested == true) {
                        releaseImages();
                        gameCanvas.loadImages();
                        gameCanvas.paused = false;
                        timerTask.state = 1;
                        gameCanvas.menuRequested = false;
                        display.setCurrent(gameCanvas);
                    } else {

                        g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        drawTextLines(g, raceIntroLines, 120, 120, 16);
                        g.drawImage(pressFiveImage, 120, 290, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    break;

                case (22):
                    g.drawImage(gameOverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(loseImage, 120, 160, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(pressFiveImage, 120, 290, Graphics.HCENTER | Graphics.VCENTER);
                    break;

                // Win screen. FIRE leads to 24, which shows moves and total wins, and then to 23,
                // the submit prompt. The lose screen (22) goes straight to 23.
                case (21):
                    g.drawImage(gameOverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(winImage, 120, 160, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(pressFiveImage, 120, 290, Graphics.HCENTER | Graphics.VCENTER);
                    break;

                // Asks whether to submit online. The left soft key ("Yes", drawn at x = 32) and
                // the right soft key ("No", drawn at x = 220) are handled in keyPressed. FIRE does
                // nothing here, because advanceState has no case for 23.
                case (23):

                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    drawTextLines(g, submitNotes, 120, 120, 16);
                    g.setColor(255, 0, 0);
                    TextRenderer.drawText(g, "No", 220, 290, 20);
                    TextRenderer.drawText(g, "Yes", 32, 290, 20);
                    break;

                case (15):
                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    drawTextLines(g, didYouKnowLines, 120, 120, 16);
                    break;

                case (11):

                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    drawTextLines(g, instructionLines, 120, 120, 16);
                    break;

                // The toggle happens inside paint and sets state back to 2 at once, so it runs one
                // time per selection. Only soundOn and the menu label change here.
                case (12):
                    
                    if(soundOn == 0){
                    soundOn = 1;
                    mainMenuItems[2] = "Sound OFF";
                    state = 2;
                    repaint();
                    }else{
                    soundOn = 0;
                    mainMenuItems[2] = "Sound ON";
                    state = 2;
                    repaint();
                    }
                    break;


                case (24):
                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                    TextRenderer.drawTextAligned(g, "You won in " + gameCanvas.movesTaken + " moves", 120, 140, 20, 0, TextRenderer.anchor);
                    TextRenderer.drawTextAligned(g, "Total games won " + gameCanvas.gamesWon, 120, 150, 20, 0, TextRenderer.anchor);
                    break;

                // Notice shown before fetching the global scorecard. The left soft key starts the
                // fetch and the right soft key returns to the main menu.
                case (14):

                    g.drawImage(menuBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    drawTextLines(g, scorecardNotes, 120, 120, 16);

                    g.setColor(255, 0, 0);
                    TextRenderer.drawText(g, "Back", 220, 290, 20);
                    TextRenderer.drawText(g, "Continue", 32, 290, 20);
            }

        }
                
        /**
         * Keys are matched first by game action, then by raw code for handsets that do not map
         * them. '2' and '8' move the cursor, '4' and '6' pick the character and 5 acts as FIRE. 21
         * and -21 pair with KEY_STAR as the left-side key, and 22 and -22 pair with KEY_POUND as
         * the right-side key, matching the labels drawn at x = 32 and x = 220. Any exception is
         * swallowed.
         */
        public void keyPressed(int keyCode) {
            try {
                int gameAction = getGameAction(keyCode);

                switch (gameAction) {

                    case GameCanvas.FIRE:
                        advanceState();
                        break;

                    case GameCanvas.UP:

                        // Moving up from the first item wraps to the last one. For the main menu,
                        // selection 0 becomes 0 + 7 − 1 = 6, the Exit item.
                        if (state == 2) {
                            if (selection <= 0) {
                                selection += mainMenuItems.length - 1;
                            } else {
                                selection--;
                            }
                        } else if (state == 3) {
                            if (selection <= 0) {
                                selection += saveMenuItems.length - 1;
                            } else {
                                selection--;
                            }
                        } else if (state == 20) {
                            // State 20 has two items, and the cursor can move only when
                            // scoreStore.clockUnits is nonzero; otherwise it stays on "New Game".
                            // With two items, a step in either direction toggles between 0 and 1,
                            // which is why DOWN uses the same arithmetic as UP.
                            if (scoreStore.clockUnits != 0) {
                                if (selection <= 0) {
                                    selection += newContinueItems.length - 1;
                                } else {
                                    selection--;
                                }
                            }

                        }

                        return;

                    case GameCanvas.DOWN:
                        // Moving down from the last item wraps to 0. The state 2 and state 3
                        // blocks are separate ifs, but any one state matches at most one of them.
                        if (state == 2) {
                            if (selection >= mainMenuItems.length - 1) {
                                selection = 0;
                            } else {
                                selection++;
                            }

                        }
                        if (state == 3) {
                            if (selection >= saveMenuItems.length - 1) {
                                selection = 0;
                            } else {
                                selection++;
                            }
                        } else if (state == 20) {

                            if (scoreStore.clockUnits != 0) {
                                if (selection <= 0) {
                                    selection += newContinueItems.length - 1;
                                } else {
                                    selection--;
                                }
                            }

                        }

                        return;

                    case GameCanvas.LEFT:

                        // Clamped to the two characters: LEFT only goes from 1 to 0, and RIGHT
                        // only goes from 0 to 1.
                        if (state == 40) {
                            if (characterIndex == 1) {
                                characterIndex--;
                            }
                        }
                        return;

                    case GameCanvas.RIGHT:

                        if (state == 40) {
                            if (characterIndex == 0) {
                                characterIndex++;
                            }
                        }
                        return;

                    default:

                        if (keyCode == '2' && state == 2) {
                            if (selection <= 0) {
                                selection += mainMenuItems.length - 1;
                            } else {
                                selection--;
                            }
                        } else if (keyCode == '2' && state == 3) {
                            if (selection <= 0) {
                                selection += saveMenuItems.length - 1;
                            } else {
                                selection--;
                            }
                        } else if (keyCode == '2' && state == 20) {

                            if (scoreStore.clockUnits != 0) {
                                if (selection <= 0) {
                                    selection += newContinueItems.length - 1;
                                } else {
                                    selection--;
                                }
                            }
                        } else if (keyCode == '8' && state == 2) {
                            if (selection >= mainMenuItems.length - 1) {
                                selection = 0;
                            } else {
                                selection++;
                            }
                        }
                        if (keyCode == '8' && state == 3) {
                            if (selection >= saveMenuItems.length - 1) {
                                selection = 0;
                            } else {
                                selection++;
                            }

                        } else if (keyCode == '8' && state == 20) {

                            if (scoreStore.clockUnits != 0) {
                                if (selection <= 0) {
                                    selection += newContinueItems.length - 1;
                                } else {
                                    selection--;
                                }
                            }
                        }
                        if (keyCode == '6' && state == 40) {
                            if (characterIndex == 0) {
                                characterIndex++;
                            }
                        }
                        if (keyCode == '4' && state == 40) {
                            if (characterIndex == 1) {
                                characterIndex--;
                            }

                            return;
                        }

                        // Starts the scorecard download. Setting the form's state to 1 starts its
                        // countdown, and timer state 2 routes ticks to GlobalScoreForm.tick. The
                        // request itself is made on a later tick, on the timer thread.
                        if (keyCode == 21 && state == 14 || keyCode == -21 && state == 14 || keyCode == KEY_STAR && state == 14) {

                            try {
                                scorecardForm.state = 1;
                                timerTask.state = 2;
                                display.setCurrent(scorecardForm);
                            } catch (Exception e) {
                            }

                            return;
                        }

                        // The "Yes" answer. submitOnline must be set before the form is shown,
                        // because its OK handler reads it to choose between uploading and going
                        // back to the menu.
                        if (keyCode == 21 && state == 23 || keyCode == -21 && state == 23 || keyCode == KEY_STAR && state == 23) {

                            scoreForm.submitOnline = true;
                            display.setCurrent(scoreForm);
                            return;
                        }

                        // Placed after the state-specific left-key cases so they take priority. In
                        // every other state the left soft key acts as FIRE.
                        if (keyCode == 21 || keyCode == -21 || keyCode == KEY_STAR) {
                            advanceState();
                            return;
                        }

                        if (keyCode == 22 && state == 14 || keyCode == -22 && state == 14 || keyCode == KEY_POUND && state == 14) {

                            state = 2;
                            return;
                        }

                        if (keyCode == 22 && state == 23 || keyCode == -22 && state == 23 || keyCode == KEY_POUND && state == 23) {
                            
                            // If every top-five score is at least gamesWon, insertScore would
                            // store nothing, so the form is skipped. Example: scores {9,7,5,3,1}
                            // with gamesWon 1 go straight to the menu, while gamesWon 2 beats the
                            // last entry and opens the form.
                            if (scoreStore.scores[0] >= gameCanvas.gamesWon && scoreStore.scores[1] >= gameCanvas.gamesWon && scoreStore.scores[2] >= gameCanvas.gamesWon && scoreStore.scores[3] >= gameCanvas.gamesWon && scoreStore.scores[4] >= gameCanvas.gamesWon) {

                                state = 2;
                            } else {

                                scoreForm.submitOnline = false;
                                display.setCurrent(scoreForm);
                            }

                            return;
                        }

                        // Handsets that do not map 5 to FIRE still get the same action through the
                        // raw key code.
                        if (keyCode == KEY_NUM5) {
                            advanceState();
                            return;
                        }

                        return;
                }
            } catch (Exception e) {
            }
        }

        /**
         * The FIRE transitions. In states 2, 3 and 20 the next state is a base value plus the
         * selection (10, 30 or 40). States without a case here, such as 14 and 23, ignore FIRE and
         * rely on the soft keys. Action states reached this way run on the next paint.
         */
        private void advanceState() {

            switch (state) {

                case (20):
                    state = 40 + selection;
                    break;

                case (1):

                    try {
                        // Leaving the title screen stops the music, so it plays only while state 1
                        // shows.
                        player.stop();
                    }catch(Exception ex){ }
                    state = 2;
                    break;

                case (2):
                    state = 10 + selection;
                    break;

                case (3):
                    state = 30 + selection;
                    break;

                case (40):

                    state = 42;
                    break;

                case (10):
                    state = 20;
                    selection = 0;

                    break;

                case (11):
                    state = 2;
                    break;

                case (13):
                    state = 2;
                    break;
                case (15):
                    state = 2;
                    break;

                case (21):
                    state = 24;
                    break;
                case (24):
                    state = 23;
                    break;
                case (22):
                    state = 23;
                    break;
            }
        }

        /**
         * Buttons are 24 px apart starting at y = 100, and each label sits 10 px lower. The marker
         * beside the selected item is the board's plugImage5. It is loaded in the board
         * constructor and never cleared by the board's releaseImages, so it exists while the menu
         * shows.
         */
        private void drawMenu(Graphics g, String[] menuItems) {

            for (int i = 0; i < menuItems.length; i++) {

                if (i == selection) {

                    g.drawImage(menuButtonImage, 120, 100 + i * 24, Graphics.TOP | Graphics.HCENTER);

                    TextRenderer.drawTextAligned(g, menuItems[i], 120, 110 + i * 24, 20, 0, TextRenderer.anchor);
                    // selection marker
                    g.drawImage(gameCanvas.plugImage5, 170, 90 + i * 24, Graphics.TOP | Graphics.LEFT);

                } else {

                    g.drawImage(menuButtonImage, 120, 100 + i * 24, Graphics.TOP | Graphics.HCENTER);
                    TextRenderer.drawTextAligned(g, menuItems[i], 120, 110 + i * 24, 20, 0, TextRenderer.anchor);
                }
            }
        }

        /**
         * Lines are drawn at yPos + i·lineHeight. For example, the ten intro lines at 16 px from y
         * = 120 end at y = 264, which leaves room for the "press 5" image at 290.
         */
        private void drawTextLines(Graphics g, String[] lines, int xPos, int yPos, int lineHeight) {

            for (int i = 0; i < lines.length; i++) {

                TextRenderer.drawText(g, lines[i], xPos, yPos + i * lineHeight, 20);
            }
        }

        /**
         * Called from the timer thread by StateTask state 0. It only posts a repaint request;
         * paint itself runs on the UI thread.
         */
        void requestRepaint() {
            repaint();
        }
    }

    /**
     * Plays the board game. tick, called every 60 ms by the timer, owns the game logic: auto-rolls
     * for the computer, the clock, one-square steps, link lookup, win checks, turn changes and the
     * camera following the current token. paint owns everything counted in frames: the dice roll,
     * the event animation that carries out a link, the turn banner and the scroll of modes 1 to 4.
     * Because repaints can be merged, these frame-counted parts can take longer than the matching
     * tick counts suggest. Every board coordinate has offsetX and offsetY subtracted.
     */
    final class BoardCanvas extends GameCanvas {

        BoardCanvas() {
            super(false);
            numberImages = new Image[10];
            try {
                plugImage5 = Image.createImage("/plug5.png");
            } catch (Exception e) {
            }
            random = new Random();
        }
        /**
         * The smallest clock unit, one per 10 ticks. The menu also treats a nonzero saved value as
         * the sign that a saved game exists, and only then lets the cursor reach "Continue Game".
         */
        int clockUnits;
        int seconds;
        int minutes;
        int frameTicks;
        /**
         * Incremented only when the human starts a roll. The computer's auto-roll in tick does not
         * count, so the win screen reports the human's throws.
         */
        int movesTaken;
        /**
         * Counts paints while the "Throw Dice" banner shows and the camera is idle. The banner
         * hides after 20.
         */
        int bannerTicks;
        int diceTicks;
        int diceState; //0 = none 1 = playerOne 2 = playerTwo 3 = one backwards 4 = two backwards
        int stepsTaken;
        /**
         * 0 when no link is being carried out, 1 while player one's link animation plays, 2 for
         * player two. A nonzero value stops further dice steps in tick.
         */
        int moveMode;
        /**
         * Zero-based index of the square the link leads to, as returned by findLinkedSquare. When
         * the animation ends, the token's position becomes this value + 1.
         */
        int landedResult;
        int turnEndTicks;
        int animationFrame;
        int rollFrame;
        /**
         * 0 means the camera is idle. Modes 1 to 4 scroll one axis in paint. Mode 5 is set by
         * animateToSquare and cleared only when it finds both axes on target. Any nonzero value
         * holds back rolling, stepping, banner counting and turn changes.
         */
        int scrollMode;
        int boardFrame;
        int targetX;
        int targetY;
        int gamesWon;
        int offsetX;
        int offsetY;
        /**
         * One-based squares from 1 to 100. Zero-based indexes (position − 1) go to eventTypes,
         * findLinkedSquare and moveToSquare.
         */
        int playerOnePos;
        int playerTwoPos;
        /**
         * Even values mean it is player one's turn and odd values player two's. The human moves
         * when turnCount % 2 equals menuCanvas.characterIndex.
         */
        int turnCount;
        /**
         * Counts down the same steps that stepsTaken counts up. Reaching square 100 with steps
         * still left turns the move into a backward move for the rest.
         */
        int stepsLeft;
        int diceTarget;

        /**
         * Restores a fresh game. Callers that continue a saved game overwrite fields afterwards,
         * so this must run first. offsetY starts at 90, the target for the lower rows, so the
         * camera begins at the start square. gamesWon is taken from scoreStore so it carries
         * over.
         */
        final void resetGame() {

            paused = false;
            movesTaken = 0;
            bannerTicks = 0;
            diceTicks = 0;
            stepsTaken = 0;
            moveMode = 0;
            landedResult = 0;
            turnEndTicks = 0;
            animationFrame = 0;
            rollFrame = 0;
            boardFrame = 0;
            targetX = 0;
            targetY = 0;
            showingMessage = false;
            rolling = false;
            scrollMode = 0;
            diceState = 0;
            pendingTurnEnd = false;
            clockUnits = 0;
            seconds = 0;
            minutes = 0;
            frameTicks = 0;
            turnCount = 0;
            stepsLeft = 0;
            offsetX = 0;
            offsetY = 90;
            playerOnePos = 1;
            playerTwoPos = 1;
            diceTarget = 0;
            showingBanner = true;
            playerOneWon = false;
            playerTwoWon = false;
            gamesWon = scoreStore.gamesWon;
            try {

                playerOneImage = Image.createImage(playerOnePaths[0]);
                playerTwoImage = Image.createImage(playerTwoPaths[0]);
            } catch (Exception e) {
            }
        }
        // event id per board square; an even id leads forward to its twin, an odd id back
        int[] eventTypes = {0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 4, 0, 0, 0, 0, 0, 13, 0, 0, 0, 0, 0, 2, 0, 0, 3, 0, 0, 0, 0, 0, 5, 0, 7, 4, 0, 0, 0, 6, 0, 9, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 8, 0, 0, 0, 5, 6, 0, 0, 0, 10, 0, 0, 0, 7, 0, 0, 0, 0, 0, 9, 0, 0, 0, 8, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 10, 0, 0, 13, 0, 0};
        /**
         * Eight sprites per player. moveToSquare picks one from the tens digit of the token's
         * zero-based square, so the sprite changes as the token climbs.
         */
        String[] playerOnePaths = {
            "/npc11.png",
            "/npc21.png",
            "/npc31.png",
            "/npc41.png",
            "/npc51.png",
            "/npc61.png",
            "/npc71.png",
            "/npc81.png"
        };
        String[] playerTwoPaths = {
            "/npc12.png",
            "/npc22.png",
            "/npc32.png",
            "/npc42.png",
            "/npc52.png",
            "/npc62.png",
            "/npc72.png",
            "/npc82.png"
        };
        String[] wheelPaths = {
            "/wheel.png",
            "/wheel1.png"
        };
        String[] firePaths = {
            "/fire.png",
            "/fire1.png",
            "/fire2.png",
            "/fire3.png",
            "/fire4.png"
        };
        String[] carriagePaths = {
            "/carriage.png",
            "/carriage1.png",
            "/carriage2.png",
            "/carriage3.png",
            "/carriage4.png",
            "/carriage5.png",
            "/carriage6.png"
        };
        String[] planePaths = {
            "/plane.png",
            "/plane1.png",
            "/plane2.png",
            "/plane3.png",
            "/plane4.png",
            "/plane5.png",
            "/plane6.png",
            "/plane7.png",
            "/plane8.png"
        };
        String[] volcanoPaths = {
            "/volcano.png",
            "/volcano1.png",
            "/volcano2.png"
        };
        String[] guillotinePaths = {
            "/guillotine.png",
            "/guillotine1.png",
            "/guillotine2.png",
            "/guillotine3.png",
            "/guillotine4.png"
        };
        String[] electricityPaths = {
            "/electricity.png",
            "/electricity1.png"
        };
        String[] narcoticPaths = {
            "/narcotic.png",
            "/narcotic1.png",
            "/narcotic2.png",
            "/narcotic3.png",
            "/narcotic4.png",
            "/narcotic5.png"
        };
        String[] hamburgerPaths = {
            "/hanbyrger.png",
            "/hanbyrger1.png",
            "/hanbyrger2.png",
            "/hanbyrger3.png",
            "/hanbyrger4.png"};
        String[] pcPaths = {
            "/pc.png",
            "/pc1.png",
            "/pc2.png",
            "/pc3.png"};
        /**
         * Die faces. The rolled value v is shown as image index v − 1.
         */
        String[] dicePaths = {
            "/1.png",
            "/2.png",
            "/3.png",
            "/4.png",
            "/5.png",
            "/6.png"
        };
        Image[] numberImages;
        /**
         * While true, neither the human nor the computer can roll. A turn change sets it, and
         * paint clears it after 20 banner frames.
         */
        boolean showingBanner;
        /**
         * Set by findLinkedSquare when a link is found. While it is true, paint draws only the
         * message box and tick returns at once, so the game waits until FIRE or 5 clears it, on
         * the computer's turn too.
         */
        boolean showingMessage;
        /**
         * Set when a move finishes. tick waits 15 ticks with the camera idle, then passes the turn
         * and shows the banner.
         */
        boolean pendingTurnEnd;
        /**
         * Set when the board opens its soft-key menu. Menu state 10 reads it to resume this game
         * instead of starting over.
         */
        boolean menuRequested;
        boolean paused;
        /**
         * Set by tick when a token lands exactly on 100. The next tick acts on it once and
         * switches the timer away; resetGame clears it.
         */
        boolean playerOneWon;
        boolean playerTwoWon;
        /**
         * True from the start of a roll until paint frame 20, where the rolled value is turned
         * into a dice move.
         */
        boolean rolling;
        Image puffImage1;
        Image puffImage2;
        Image puffImage3;
        Image borderImage;
        Image diceFaceImage;
        Image lightImage;
        Image plugImage1;
        Image plugImage2;
        Image plugImage3;
        Image plugImage4;
        Image plugImage5;
        Image plugImage6;
        Image ladderImage1;
        Image ladderImage2;
        Image ladderImage3;
        Image ladderImage4;
        Image snakeImage1;
        Image snakeImage2;
        Image snakeImage3;
        Image snakeImage4;
        Image snakeImage5;
        Image snakeImage6;
        Image backgroundImage;
        Image playerOneImage;
        Image playerTwoImage;
        Image tileLight;
        Image tileDark;
        Image moveButtonImage;
        Image wheelImage;
        Image fireImage;
        Image carriageImage;
        Image monaLisaImage;
        Image planeImage;
        Image volcanoImage;
        Image guillotineImage;
        Image electricityImage;
        Image narcoticImage;
        Image hamburgerImage;
        Image pcImage;
        Random random;

        /**
         * All loads share one try block, so a failing resource leaves the images after it null.
         * The players' sprites go back to the first frame here; moveToSquare or the camera code
         * sets the row sprite again. plugImage5 is loaded only in the constructor.
         */
        final void loadImages() {

            try {


                numberImages[0] = Image.createImage("/number0.png");
                numberImages[1] = Image.createImage("/number1.png");
                numberImages[2] = Image.createImage("/number2.png");
                numberImages[3] = Image.createImage("/number3.png");
                numberImages[4] = Image.createImage("/number4.png");
                numberImages[5] = Image.createImage("/number5.png");
                numberImages[6] = Image.createImage("/number6.png");
                numberImages[7] = Image.createImage("/number7.png");
                numberImages[8] = Image.createImage("/number8.png");
                numberImages[9] = Image.createImage("/number9.png");

                backgroundImage = Image.createImage("/gameBg.png");
                tileLight = Image.createImage("/gameBtn1.png");
                tileDark = Image.createImage("/gameBtn2.png");
                moveButtonImage = Image.createImage("/gameBtn3.png");
                borderImage = Image.createImage("/gameBtn4.png");

                playerOneImage = Image.createImage(playerOnePaths[0]);
                playerTwoImage = Image.createImage(playerTwoPaths[0]);

                wheelImage = Image.createImage("/wheel.png");
                fireImage = Image.createImage("/fire2.png");
                carriageImage = Image.createImage("/carriage3.png");
                monaLisaImage = Image.createImage("/monalisa.png");
                planeImage = Image.createImage("/plane2.png");
                volcanoImage = Image.createImage("/volcano.png");
                guillotineImage = Image.createImage("/guillotine.png");
                electricityImage = Image.createImage("/electricity.png");
                narcoticImage = Image.createImage("/narcotic.png");
                hamburgerImage = Image.createImage("/hanbyrger.png");
                pcImage = Image.createImage("/pc.png");


                ladderImage1 = Image.createImage("/ladder1.png");
                ladderImage2 = Image.createImage("/ladder2.png");
                ladderImage3 = Image.createImage("/ladder3.png");
                ladderImage4 = Image.createImage("/ladder4.png");

                snakeImage1 = Image.createImage("/snake1.png");
                snakeImage2 = Image.createImage("/snake2.png");
                snakeImage3 = Image.createImage("/snake3.png");
                snakeImage4 = Image.createImage("/snake4.png");
                snakeImage5 = Image.createImage("/snake5.png");
                snakeImage6 = Image.createImage("/snake6.png");
                plugImage1 = Image.createImage("/plug1.png");
                plugImage2 = Image.createImage("/plug2.png");
                plugImage3 = Image.createImage("/plug3.png");
                plugImage4 = Image.createImage("/plug4.png");
                plugImage6 = Image.createImage("/plug6.png");
                lightImage = Image.createImage("/light3.png");

                puffImage1 = Image.createImage("/po1.png");
                puffImage2 = Image.createImage("/po2.png");
                puffImage3 = Image.createImage("/po3.png");

            } catch (Exception e) {
            }
        }

        /**
         * plugImage5 and diceFaceImage are kept, so the menu can still draw its selection marker.
         */
        private void releaseImages() {

            numberImages[0] = null;
            numberImages[1] = null;
            numberImages[2] = null;
            numberImages[3] = null;
            numberImages[4] = null;
            numberImages[5] = null;
            numberImages[6] = null;
            numberImages[7] = null;
            numberImages[8] = null;
            numberImages[9] = null;
            backgroundImage = null;
            tileLight = null;
            tileDark = null;
            moveButtonImage = null;
            borderImage = null;

            playerOneImage = null;
            playerTwoImage = null;

            wheelImage = null;
            fireImage = null;
            carriageImage = null;
            monaLisaImage = null;
            planeImage = null;
            volcanoImage = null;
            guillotineImage = null;
            electricityImage = null;
            narcoticImage = null;
            hamburgerImage = null;
            pcImage = null;


            ladderImage1 = null;
            ladderImage2 = null;
            ladderImage3 = null;
            ladderImage4 = null;

            snakeImage1 = null;
            snakeImage2 = null;
            snakeImage3 = null;
            snakeImage4 = null;
            snakeImage5 = null;
            snakeImage6 = null;

            plugImage1 = null;
            plugImage2 = null;
            plugImage3 = null;
            plugImage4 = null;
            plugImage6 = null;
            lightImage = null;
            puffImage1 = null;
            puffImage2 = null;
            puffImage3 = null;


        }

        /**
         * Takes a zero-based square. An even id searches forward for the other square with the
         * same id, and an odd id searches backward. The first match is returned and showingMessage
         * is set. Example: index 6 holds 2, so it returns 22 (square 7 to square 23). Index 51
         * holds 3, so it returns 25. The other end of a pair finds no match in its direction and
         * returns 0. No pair ends at index 0, so 0 always means "no link".
         */
        private int findLinkedSquare(int square) {

            if (eventTypes[square] != 0) {

                if (eventTypes[square] % 2 == 0) {

                    for (int i = square + 1; i < 100; i++) {

                        if (eventTypes[i] == eventTypes[square]) {

                            showingMessage = true;
                            return i;
                        }
                    }

                } else {

                    for (int i = square - 1; i >= 0; i--) {

                        if (eventTypes[i] == eventTypes[square]) {
                            showingMessage = true;
                            return i;
                        }
                    }
                }
            }

            return 0;
        }

        /**
         * Layers are drawn in this order: pause screen or message box (each returns early), tiles
         * and border, square numbers, event pictures, the next-square light, ladders and snakes,
         * tokens, dice, banner, event animation, the background overlay with moves and time, and
         * then the camera step.
         */
        public void paint(Graphics g) {
            
            if (paused) {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 240, 300);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.setColor(255, 255, 255);
                g.drawString("- pause -", 120, 140, Graphics.TOP | Graphics.HCENTER);
                return;
            }
            
            
            // The box text is chosen by the event id of the square the moving token stands on.
            // moveMode says whose token that is; with moveMode 0 the index is 0, where the id is 0
            // and no text is drawn.
            if(showingMessage){

                int theSquare = 0;

                if (moveMode == 1) {

                    theSquare = playerOnePos;
                    theSquare -= 1;

                } else if (moveMode == 2) {

                    theSquare = playerTwoPos;
                    theSquare -= 1;
                }

                g.setColor(0,0,0);
                g.fillRect(45, 40, 150, 138);
                g.setColor(255,255,255);
                g.drawRect(45,40,150,138);
                g.drawImage(menuCanvas.pressFiveImage, 120, 168, Graphics.TOP | Graphics.HCENTER);

                switch (eventTypes[theSquare]) {


                    case (2):

                        TextRenderer.drawText(g, "You have stumbled", 120, 48, 20);
                        TextRenderer.drawText(g, "upon a round stone", 120, 60, 20);
                        TextRenderer.drawText(g, "(later known as a", 120, 72, 20);
                        TextRenderer.drawText(g, "wheel). While early", 120, 84, 20);
                        TextRenderer.drawText(g, "efforts to sit on it", 120, 96, 20);
                        TextRenderer.drawText(g, "and move were", 120, 108, 20);
                        TextRenderer.drawText(g, "unsuccessful,your", 120, 120, 20);
                        TextRenderer.drawText(g, "discovery led to ", 120, 132, 20);
                        TextRenderer.drawText(g, "the new sport of", 120, 142, 20);
                        TextRenderer.drawText(g, "car racing.", 120, 154, 20);

                        break;


                    case (4):

                        TextRenderer.drawText(g, "You have learnt how", 120, 48, 20);
                        TextRenderer.drawText(g, "to start a fire,the", 120, 60, 20);
                        TextRenderer.drawText(g, "vital ingredient for", 120, 72, 20);
                        TextRenderer.drawText(g, "a good BBQ, for which", 120, 84, 20);
                        TextRenderer.drawText(g, "you have received a", 120, 96, 20);
                        TextRenderer.drawText(g, "medal of honour from", 120, 108, 20);
                        TextRenderer.drawText(g, "the yet to be formed", 120, 120, 20);
                        TextRenderer.drawText(g, "country of Australia", 120, 132, 20);

                        break;

                    case (6):

                        TextRenderer.drawText(g, "A brilliant idea", 120, 48, 20);
                        TextRenderer.drawText(g, "has led you to tie", 120, 60, 20);
                        TextRenderer.drawText(g, "2 horses to a cart", 120, 72, 20);
                        TextRenderer.drawText(g, "and call it a chariot.", 120, 84, 20);
                        TextRenderer.drawText(g, "The producers of Ben", 120, 96, 20);
                        TextRenderer.drawText(g, "Hur and the Motion", 120, 108, 20);
                        TextRenderer.drawText(g, "Pictures Academy of", 120, 120, 20);
                        TextRenderer.drawText(g, "America will forever", 120, 132, 20);
                        TextRenderer.drawText(g, "stay indebted to you", 120, 142, 20);

                        break;

                    case (10):
                        TextRenderer.drawText(g, "After early attempts", 120, 48, 20);
                        TextRenderer.drawText(g, "to flap your arms and", 120, 59, 20);
                        TextRenderer.drawText(g, "fly failed,you decided", 120, 70, 20);
                        TextRenderer.drawText(g, "to take the easy way", 120, 81, 20);
                        TextRenderer.drawText(g, "out and build a heavier", 120, 92, 20);
                        TextRenderer.drawText(g, "than air machine", 120, 103, 20);
                        TextRenderer.drawText(g, "called an airplane that", 120, 114, 20);
                        TextRenderer.drawText(g, "could take you places", 120, 125, 20);
                        TextRenderer.drawText(g, "you never heard of", 120, 136, 20);
                        TextRenderer.drawText(g, "or wanted to go to in", 120, 147, 20);
                        TextRenderer.drawText(g, "the first place.", 120, 158, 20);

                        break;

                    case (13):

                        TextRenderer.drawText(g, "You thought it was", 120, 48, 20);
                        TextRenderer.drawText(g, "the pinnacle of human", 120, 58, 20);
                        TextRenderer.drawText(g, "achievement and", 120, 68, 20);
                        TextRenderer.drawText(g, "evolution,but linking", 120, 78, 20);
                        TextRenderer.drawText(g, "computers and calling", 120, 88, 20);
                        TextRenderer.drawText(g, "it the Internet just", 120, 98, 20);
                        TextRenderer.drawText(g, "means that you can", 120, 108, 20);
                        TextRenderer.drawText(g, "chat with strangers", 120, 118, 20);
                        TextRenderer.drawText(g, "and watch porn at the", 120, 128, 20);
                        TextRenderer.drawText(g, "same time. Hmm, maybe", 120, 138, 20);
                        TextRenderer.drawText(g, "it's not such a bad", 120, 148, 20);
                        TextRenderer.drawText(g, "thing after all.", 120, 158, 20);

                        break;

                    case (3):

                        TextRenderer.drawText(g, "Mt. Vesuvius just", 120, 48, 20);
                        TextRenderer.drawText(g, "blew its top,", 120, 60, 20);
                        TextRenderer.drawText(g, "burying you and the", 120, 72, 20);
                        TextRenderer.drawText(g, "swank villa that you", 120, 84, 20);
                        TextRenderer.drawText(g, "bought at Pompeii for", 120, 96, 20);
                        TextRenderer.drawText(g, "your weekend Roman", 120, 108, 20);
                        TextRenderer.drawText(g, "orgy parties.That's", 120, 120, 20);
                        TextRenderer.drawText(g, "a major set back.", 120, 132, 20);

                        break;
                    case (5):

                        TextRenderer.drawText(g, "You unfortunately", 120, 48, 20);
                        TextRenderer.drawText(g, "arrived just in", 120, 60, 20);
                        TextRenderer.drawText(g, "time for the French", 120, 72, 20);
                        TextRenderer.drawText(g, "Revolution, a heady", 120, 84, 20);
                        TextRenderer.drawText(g, "time for public", 120, 96, 20);
                        TextRenderer.drawText(g, "beheadings. You just", 120, 108, 20);
                        TextRenderer.drawText(g, "lost your head and", 120, 120, 20);
                        TextRenderer.drawText(g, "that's going to slow", 120, 132, 20);
                        TextRenderer.drawText(g, "you down from getting", 120, 142, 20);
                        TextRenderer.drawText(g, "ahead.", 120, 154, 20);

                        break;

                    case (7):

                        TextRenderer.drawText(g, "You thought you were", 120, 48, 20);
                        TextRenderer.drawText(g, "cool when you", 120, 60, 20);
                        TextRenderer.drawText(g, "discovered the x-ray?", 120, 72, 20);
                        TextRenderer.drawText(g, "Smart Ass!! Thanks to", 120, 84, 20);
                        TextRenderer.drawText(g, "you, we now spend", 120, 96, 20);
                        TextRenderer.drawText(g, "hours at the airport", 120, 108, 20);
                        TextRenderer.drawText(g, "getting our bags and", 120, 120, 20);
                        TextRenderer.drawText(g, "body parts 'x-rayed'", 120, 132, 20);
                        TextRenderer.drawText(g, "for sharp and", 120, 142, 20);
                        TextRenderer.drawText(g, "combustible materials.", 120, 154, 20);

                        break;
                    case (9):

                        TextRenderer.drawText(g, "The 60's, a time of", 120, 48, 20);
                        TextRenderer.drawText(g, "free love and pot.", 120, 60, 20);
                        TextRenderer.drawText(g, "A great time to live", 120, 72, 20);
                        TextRenderer.drawText(g, "in, but unfortunately", 120, 84, 20);
                        TextRenderer.drawText(g, "for you, time moved", 120, 96, 20);
                        TextRenderer.drawText(g, "on and you didn't,", 120, 108, 20);
                        TextRenderer.drawText(g, "sending you down the", 120, 120, 20);
                        TextRenderer.drawText(g, "evolutionary scale", 120, 132, 20);
                        TextRenderer.drawText(g, "once again.", 120, 142, 20);

                        break;

                    case (11):

                        TextRenderer.drawText(g, "The world discovers", 120, 48, 20);
                        TextRenderer.drawText(g, "fast food and coins", 120, 60, 20);
                        TextRenderer.drawText(g, "a bunch of new terms", 120, 72, 20);
                        TextRenderer.drawText(g, "like calorie intake,", 120, 84, 20);
                        TextRenderer.drawText(g, "cholesterol, BMI,etc.", 120, 96, 20);
                        TextRenderer.drawText(g, "Not sure whether it's", 120, 108, 20);
                        TextRenderer.drawText(g, "the extra 100 pounds", 120, 120, 20);
                        TextRenderer.drawText(g, "you have put on or", 120, 132, 20);
                        TextRenderer.drawText(g, "learning the new lingo", 120, 142, 20);
                        TextRenderer.drawText(g, "that slows you down.", 120, 154, 20);

                        break;

                        
                    case (8):

                        TextRenderer.drawText(g, "Your invention of the", 120, 48, 20);
                        TextRenderer.drawText(g, "camera was ahead of", 120, 59, 20);
                        TextRenderer.drawText(g, "its time as camera", 120, 70, 20);
                        TextRenderer.drawText(g, "film wasn't invented", 120, 81, 20);
                        TextRenderer.drawText(g, "yet.Forced to pick up", 120, 92, 20);
                        TextRenderer.drawText(g, "a brush and paint", 120, 103, 20);
                        TextRenderer.drawText(g, "pictures instead,you", 120, 114, 20);
                        TextRenderer.drawText(g, "stumbled upon a huge", 120, 125, 20);
                        TextRenderer.drawText(g, "source of revenue for", 120, 136, 20);
                        TextRenderer.drawText(g, "thousands of art", 120, 147, 20);
                        TextRenderer.drawText(g, "galleries and museums.", 120, 158, 20);

                        break;

                }
                return;
            }
            
            for (int i = 0; i < 10; i++) {

                g.drawImage(borderImage, (i * 34) - offsetX, -19 - offsetY, Graphics.TOP | Graphics.LEFT);

            }

            // Ten rows of five light and dark pairs make 10 by 10 squares of 34 px, with the
            // light/dark order swapped on alternate rows. The board is 340 px wide, wider than the
            // 240 px screen, which is why targetX moves between 0 and 100.
            for (int i = 0; i < 10; i++) {

                for (int j = 0; j < 5; j++) {
                    if (i % 2 == 0) {
                        g.drawImage(tileLight, j * 68 - offsetX, 15 + (i * 34) - offsetY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(tileDark, (34 + j * 68) - offsetX, 15 + (i * 34) - offsetY, Graphics.TOP | Graphics.LEFT);
                    } else {

                        g.drawImage(tileDark, j * 68 - offsetX, 15 + (i * 34) - offsetY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(tileLight, (34 + j * 68) - offsetX, 15 + (i * 34) - offsetY, Graphics.TOP | Graphics.LEFT);
                    }
                }

            }


            // Labels each square with two digit images. Even rows run left to right, so row i,
            // column j shows i*10 + j + 1; row 0, column 9 gives tens = 1 and units = 0, that
            // is "10". Odd rows run right to left and show i*10 + 10 - j; row 1, column 0 gives
            // "20" and column 9 gives "11". Row 9, column 0 would be 100, which needs three
            // digits, so it is skipped. Rows are drawn upward from y = 330.
            for (int i = 0; i < 10; i++) {

                for (int j = 0; j < 10; j++) {


                    int tens = i;
                    int units;
                    if (i % 2 == 0) { //even
                        units = j + 1;
                        if (units == 10) {

                            tens = i + 1;
                            units = 0;
                        }

                    } else {

                        units = 10 - j;
                        if (units == 10) {

                            tens = i + 1;
                            units = 0;
                        }
                        if ((i * 10) + 10 - j >= 100) {
                            continue;
                        }
                    }

                    g.drawImage(numberImages[tens], 4 + (j * 34) - offsetX, 330 - (i * 34) - offsetY, Graphics.TOP | Graphics.LEFT);


                    g.drawImage(numberImages[units], 17 + (j * 34) - offsetX, 330 - (i * 34) - offsetY, Graphics.TOP | Graphics.LEFT);



                }

            }

 
            g.drawImage(moveButtonImage, offsetX, 15 - offsetY, Graphics.TOP | Graphics.LEFT);

            // One picture per linked pair, at fixed board positions. The event animation replaces
            // these Image fields frame by frame and leaves them on a resting frame at the end.
            g.drawImage(wheelImage, 205 - offsetX, 322 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(fireImage, 307 - offsetX, 288 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(carriageImage, 35 - offsetX, 220 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(monaLisaImage, 1 - offsetX, 152 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(planeImage, 273 - offsetX, 118 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(volcanoImage, 273 - offsetX, 152 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(guillotineImage, 103 - offsetX, 118 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(electricityImage, 239 - offsetX, 84 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(narcoticImage, 35 - offsetX, 84 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(hamburgerImage, 239 - offsetX, 50 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(pcImage, 69 - offsetX, 16 - offsetY, Graphics.TOP | Graphics.LEFT);

            // The light marks the square the moving token steps onto next. For position p the next
            // square's zero-based index is p itself, in row p/10 and column p%10. Even rows run
            // left to right (x = 17 + 34·col), and odd rows are mirrored (x = 323 − 34·col).
            // Example: p = 12 gives row 1, column 2, x = 323 − 68 = 255. For backward moves
            // (diceState 3 and 4) the index is p − 2, the square behind.
            if (diceState == 1 && moveMode == 0) {

                if (playerOnePos / 10 % 2 == 0) {

                    g.drawImage(lightImage, 17 + (playerOnePos % 10) * 34 - offsetX, 322 - (playerOnePos / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);

                } else {

                    g.drawImage(lightImage, 323 - (playerOnePos % 10) * 34 - offsetX, 322 - (playerOnePos / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                }

            } else if (diceState == 2 && moveMode == 0) {

                if (playerTwoPos / 10 % 2 == 0) {

                    g.drawImage(lightImage, 17 + (playerTwoPos % 10) * 34 - offsetX, 322 - (playerTwoPos / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);

                } else {

                    g.drawImage(lightImage, 323 - (playerTwoPos % 10) * 34 - offsetX, 322 - (playerTwoPos / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                }
            } else if (diceState == 3 && moveMode == 0) {

                if ((playerOnePos - 2) / 10 % 2 == 0) {

                    g.drawImage(lightImage, 17 + ((playerOnePos - 2) % 10) * 34 - offsetX, 322 - ((playerOnePos - 2) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);

                } else {

                    g.drawImage(lightImage, 323 - ((playerOnePos - 2) % 10) * 34 - offsetX, 322 - ((playerOnePos - 2) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                }
            } else if (diceState == 4 && moveMode == 0) {

                if ((playerTwoPos - 2) / 10 % 2 == 0) {

                    g.drawImage(lightImage, 17 + ((playerTwoPos - 2) % 10) * 34 - offsetX, 322 - ((playerTwoPos - 2) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);

                } else {

                    g.drawImage(lightImage, 323 - ((playerTwoPos - 2) % 10) * 34 - offsetX, 322 - ((playerTwoPos - 2) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                }
            }

            // ladders

            g.drawImage(ladderImage1, 199 - offsetX, 74 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ladderImage2, 54 - offsetX, 136 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ladderImage3, 192 - offsetX, 37 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ladderImage4, 88 - offsetX, 269 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ladderImage4, 192 - offsetX, 238 - offsetY, Graphics.TOP | Graphics.LEFT);

            // snakes

            g.drawImage(snakeImage1, 77 - offsetX, 32 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(snakeImage2, 19 - offsetX, 107 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(snakeImage3, 119 - offsetX, 59 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(snakeImage4, 210 - offsetX, 104 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(snakeImage5, 191 - offsetX, 158 - offsetY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(snakeImage6, 117 - offsetX, 136 - offsetY, Graphics.TOP | Graphics.LEFT);

            // Tokens at rest. When both share a square, they are drawn 6 px left and 6 px right of
            // the centre (x 11 and 23 instead of 17) so both stay visible.
            if (diceState == 0) {

                if (playerOnePos == playerTwoPos) {

                    if ((playerOnePos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerOneImage, 11 + ((playerOnePos - 1) % 10) * 34 - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerOneImage, 317 - ((playerOnePos - 1) % 10) * 34 - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);

                    }

                    if ((playerTwoPos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerTwoImage, 23 + ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerTwoImage, 329 - ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    }


                } else {

                    if ((playerOnePos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerOneImage, 17 + ((playerOnePos - 1) % 10) * 34 - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerOneImage, 323 - ((playerOnePos - 1) % 10) * 34  - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);

                    }
                    if ((playerTwoPos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerTwoImage, 17 + ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerTwoImage, 323 - ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    }
                }
            } else {

                // During a dice move only the waiting token is drawn at its square; the moving one
                // appears as the light. Calling animateToSquare from paint moves the camera one 10
                // px step per frame toward the next square, and stepping in tick waits until it
                // arrives.
                if (diceState == 1 && moveMode == 0) {

                    if ((playerTwoPos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerTwoImage, 17 + ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerTwoImage, 323 - ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    }

                    animateToSquare(playerOnePos, 0);

                } else if (diceState == 2 && moveMode == 0) {

                    if ((playerOnePos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerOneImage, 17 + ((playerOnePos - 1) % 10) * 34 - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerOneImage, 323 - ((playerOnePos - 1) % 10) * 34 - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    }

                    animateToSquare(playerTwoPos, 1);

                } else if (diceState == 3 && moveMode == 0) {

                    if ((playerTwoPos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerTwoImage, 17 + ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerTwoImage, 323 - ((playerTwoPos - 1) % 10) * 34 - offsetX, 305 - ((playerTwoPos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    }
                    animateToSquare(playerOnePos - 2, 0);

                } else if (diceState == 4 && moveMode == 0) {

                    if ((playerOnePos - 1) / 10 % 2 == 0) {
                        g.drawImage(playerOneImage, 17 + ((playerOnePos - 1) % 10) * 34 - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(playerOneImage, 323 - ((playerOnePos - 1) % 10) * 34 - offsetX, 305 - ((playerOnePos - 1) / 10) * 34 - offsetY, Graphics.TOP | Graphics.HCENTER);
                    }

                    animateToSquare(playerTwoPos - 2, 1);

                }
            }

            // rollFrame goes up once per paint. Frames 1 to 9 show the five plug images rising,
            // frames 10 and 11 show nothing, frame 11 picks the value, frames 12 to 20 show the
            // face, and frame 20 starts the move. That is about 1.2 s at one paint per tick.
            if (rolling) {

                rollFrame++;

                if (rollFrame == 11) {

                    // Math.abs of the remainder keeps negative ints in range, so the value is
                    // always 1 to 6. Example: nextInt −13 gives −13 % 6 = −1, abs 1, value 2.
                    // diceTarget and stepsLeft both start at the value.
                    diceTarget = stepsLeft = 1 + Math.abs(random.nextInt() % 6);

                    try {

                        diceFaceImage = Image.createImage(dicePaths[stepsLeft - 1]);

                    } catch (Exception e) {
                    }

                }

                if (rollFrame <= 1) {

                    g.drawImage(plugImage1, 120, 150, Graphics.TOP | Graphics.HCENTER);
                } else if (rollFrame > 1 && rollFrame <= 3) {

                    g.drawImage(plugImage2, 120, 130, Graphics.TOP | Graphics.HCENTER);
                } else if (rollFrame > 3 && rollFrame <= 5) {

                    g.drawImage(plugImage3, 120, 110, Graphics.TOP | Graphics.HCENTER);
                } else if (rollFrame > 5 && rollFrame <= 7) {

                    g.drawImage(plugImage4, 120, 90, Graphics.TOP | Graphics.HCENTER);
                } else if (rollFrame > 7 && rollFrame <= 9) {

                    g.drawImage(plugImage5, 120, 70, Graphics.TOP | Graphics.HCENTER);
                } else if (rollFrame > 11) {

                    g.drawImage(plugImage6, 120, 104, Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(diceFaceImage, 120, 104, Graphics.TOP | Graphics.HCENTER);
                }

                // The roll belongs to whichever player's turn it is, by turnCount parity. The
                // result is a forward move for player one (1) or player two (2), and tick then
                // steps it one square at a time.
                if (rollFrame == 20) {

                    if (turnCount % 2 == 0) {

                        diceState = 1;

                    } else {

                        diceState = 2;
                    }

                    rolling = false;
                    rollFrame = 0;
                }
            }

            // Banner frames are counted only while the camera is idle, so the banner stays up at
            // least until the camera has reached the new player's token, plus 20 frames.
            if (showingBanner) {

                if (scrollMode == 0) {

                    bannerTicks++;
                    
                if (turnCount % 2 == 0) {

                    g.setColor(0,0,0);
                    g.fillRect(60, 72, 120, 26);
                    g.setColor(255, 255, 255);
                    g.drawRect(60, 72, 120, 26);


                    TextRenderer.drawText(g, "Player One", 120, 77, 20);
                    TextRenderer.drawText(g, "Throw Dice", 120, 88, 20);

                } else {
                    
                    g.setColor(0,0,0);
                    g.fillRect(60, 72, 120, 26);
                    g.setColor(255,255,255);
                    g.drawRect(60, 72, 120, 26);
                    
                    TextRenderer.drawText(g, "Player Two", 120, 77, 20);
                    TextRenderer.drawText(g, "Throw Dice", 120, 88, 20);

                }

                if (bannerTicks == 20) {

                    showingBanner = false;
                    bannerTicks = 0;

                }
            }
}

            // Carries out a link after its message box is dismissed. paint returns at the box
            // first, so nothing here runs until FIRE or 5 clears showingMessage. Each id swaps its
            // picture's frames at fixed frame counts, then shows three puff images for about five
            // frames each. On the last frame it moves the token, clears diceState and moveMode,
            // and sets pendingTurnEnd.
            if (moveMode != 0 && scrollMode == 0) {

                int theSquare = 0;
                if (moveMode == 1) {
                    theSquare = playerOnePos;
                    theSquare -= 1;
                } else if (moveMode == 2) {
                    theSquare = playerTwoPos;
                    theSquare -= 1;
                }

                try {
                    switch (eventTypes[theSquare]) {

                        // Wheel: frames 3 to 18 toggle the two wheel images every 3 frames, frames
                        // 21 to 36 show the puffs, and frame 37 makes the jump.
                        case (2):

                            if (animationFrame == 3) {
                                wheelImage = Image.createImage(wheelPaths[1]);
                            } else if (animationFrame == 6) {
                                wheelImage = Image.createImage(wheelPaths[0]);
                            } else if (animationFrame == 9) {
                                wheelImage = Image.createImage(wheelPaths[1]);
                            } else if (animationFrame == 12) {
                                wheelImage = Image.createImage(wheelPaths[0]);
                            } else if (animationFrame == 15) {
                                wheelImage = Image.createImage(wheelPaths[1]);
                            } else if (animationFrame == 18) {
                                wheelImage = Image.createImage(wheelPaths[0]);
                            } else if (animationFrame >= 21 && animationFrame <= 26) {
                                g.drawImage(puffImage1, 208 - offsetX, 322 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 26 && animationFrame <= 31) {
                                g.drawImage(puffImage2, 202 - offsetX, 316 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 31 && animationFrame <= 36) {
                                g.drawImage(puffImage3, 206 - offsetX, 320 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 37) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    // landedResult is zero-based, so + 1 gives the token's
                                    // position. animateToSquare then aims the camera at the new
                                    // square and changes the sprite for its row.
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (4):

                            if (animationFrame == 0) {
                                fireImage = Image.createImage(firePaths[0]);
                            } else if (animationFrame == 5) {
                                fireImage = Image.createImage(firePaths[1]);
                            } else if (animationFrame == 10) {
                                fireImage = Image.createImage(firePaths[2]);
                            } else if (animationFrame == 15) {
                                fireImage = Image.createImage(firePaths[3]);
                            } else if (animationFrame == 20) {
                                fireImage = Image.createImage(firePaths[4]);
                            } else if (animationFrame == 25) {
                                fireImage = Image.createImage(firePaths[2]);
                            } else if (animationFrame >= 30 && animationFrame <= 35) {
                                g.drawImage(puffImage1, 310 - offsetX, 288 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 35 && animationFrame <= 40) {
                                g.drawImage(puffImage2, 304 - offsetX, 282 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 40 && animationFrame <= 45) {
                                g.drawImage(puffImage3, 308 - offsetX, 286 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 46) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (6):

                            if (animationFrame == 0) {
                                carriageImage = Image.createImage(carriagePaths[0]);
                            } else if (animationFrame == 2) {
                                carriageImage = Image.createImage(carriagePaths[1]);
                            } else if (animationFrame == 6) {
                                carriageImage = Image.createImage(carriagePaths[2]);
                            } else if (animationFrame == 9) {
                                carriageImage = Image.createImage(carriagePaths[3]);
                            } else if (animationFrame == 12) {
                                carriageImage = Image.createImage(carriagePaths[4]);
                            } else if (animationFrame == 15) {
                                carriageImage = Image.createImage(carriagePaths[5]);
                            } else if (animationFrame == 18) {
                                carriageImage = Image.createImage(carriagePaths[6]);
                            } else if (animationFrame == 21) {
                                carriageImage = Image.createImage(carriagePaths[3]);
                            } else if (animationFrame >= 24 && animationFrame <= 29) {
                                g.drawImage(puffImage1, 38 - offsetX, 220 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 29 && animationFrame <= 34) {
                                g.drawImage(puffImage2, 32 - offsetX, 214 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 34 && animationFrame <= 39) {
                                g.drawImage(puffImage3, 36 - offsetX, 218 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 40) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        // This picture has no alternate frames, so only the puffs play (frames 10
                        // to 25) before the jump at frame 26.
                        case (8):

                            if (animationFrame >= 10 && animationFrame <= 15) {
                                g.drawImage(puffImage1, 4 - offsetX, 152 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 15 && animationFrame <= 20) {
                                g.drawImage(puffImage2, -2 - offsetX, 146 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 20 && animationFrame <= 25) {
                                g.drawImage(puffImage3, 2 - offsetX, 150 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 26) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (10):

                            if (animationFrame == 0) {
                                planeImage = Image.createImage(planePaths[0]);
                            } else if (animationFrame == 3) {
                                planeImage = Image.createImage(planePaths[1]);
                            } else if (animationFrame == 6) {
                                planeImage = Image.createImage(planePaths[2]);
                            } else if (animationFrame == 9) {
                                planeImage = Image.createImage(planePaths[3]);
                            } else if (animationFrame == 12) {
                                planeImage = Image.createImage(planePaths[4]);
                            } else if (animationFrame == 15) {
                                planeImage = Image.createImage(planePaths[5]);
                            } else if (animationFrame == 18) {
                                planeImage = Image.createImage(planePaths[6]);
                            } else if (animationFrame == 21) {
                                planeImage = Image.createImage(planePaths[7]);
                            } else if (animationFrame == 24) {
                                planeImage = Image.createImage(planePaths[8]);
                            } else if (animationFrame == 27) {
                                planeImage = Image.createImage(planePaths[2]);
                            } else if (animationFrame >= 30 && animationFrame <= 35) {
                                g.drawImage(puffImage1, 276 - offsetX, 118 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 35 && animationFrame <= 40) {
                                g.drawImage(puffImage2, 270 - offsetX, 112 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 40 && animationFrame <= 45) {
                                g.drawImage(puffImage3, 274 - offsetX, 116 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 46) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (3):

                            if (animationFrame == 3) {
                                volcanoImage = Image.createImage(volcanoPaths[1]);
                            } else if (animationFrame == 6) {
                                volcanoImage = Image.createImage(volcanoPaths[2]);
                            } else if (animationFrame == 9) {
                                volcanoImage = Image.createImage(volcanoPaths[0]);
                            } else if (animationFrame == 12) {
                                volcanoImage = Image.createImage(volcanoPaths[1]);
                            } else if (animationFrame == 15) {
                                volcanoImage = Image.createImage(volcanoPaths[2]);
                            } else if (animationFrame == 18) {
                                volcanoImage = Image.createImage(volcanoPaths[0]);
                            } else if (animationFrame >= 21 && animationFrame <= 26) {
                                g.drawImage(puffImage1, 276 - offsetX, 152 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 26 && animationFrame <= 31) {
                                g.drawImage(puffImage2, 270 - offsetX, 146 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 31 && animationFrame <= 36) {
                                g.drawImage(puffImage3, 274 - offsetX, 150 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 37) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (5):

                            if (animationFrame == 3) {
                                guillotineImage = Image.createImage(guillotinePaths[1]);
                            } else if (animationFrame == 6) {
                                guillotineImage = Image.createImage(guillotinePaths[2]);
                            } else if (animationFrame == 9) {
                                guillotineImage = Image.createImage(guillotinePaths[3]);
                            } else if (animationFrame == 12) {
                                guillotineImage = Image.createImage(guillotinePaths[4]);
                            } else if (animationFrame == 15) {
                                guillotineImage = Image.createImage(guillotinePaths[0]);
                            } else if (animationFrame >= 18 && animationFrame <= 23) {
                                g.drawImage(puffImage1, 106 - offsetX, 118 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 23 && animationFrame <= 28) {
                                g.drawImage(puffImage2, 100 - offsetX, 112 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 28 && animationFrame <= 33) {
                                g.drawImage(puffImage3, 104 - offsetX, 116 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 34) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (7):

                            if (animationFrame == 3) {
                                electricityImage = Image.createImage(electricityPaths[1]);
                            } else if (animationFrame == 6) {
                                electricityImage = Image.createImage(electricityPaths[0]);
                            } else if (animationFrame == 9) {
                                electricityImage = Image.createImage(electricityPaths[1]);
                            } else if (animationFrame == 12) {
                                electricityImage = Image.createImage(electricityPaths[0]);
                            } else if (animationFrame == 15) {
                                electricityImage = Image.createImage(electricityPaths[1]);
                            } else if (animationFrame == 18) {
                                electricityImage = Image.createImage(electricityPaths[0]);
                            } else if (animationFrame >= 21 && animationFrame <= 26) {
                                g.drawImage(puffImage1, 242 - offsetX, 84 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 26 && animationFrame <= 31) {
                                g.drawImage(puffImage2, 236 - offsetX, 78 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 31 && animationFrame <= 36) {
                                g.drawImage(puffImage3, 240 - offsetX, 82 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 37) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (9):

                            if (animationFrame == 3) {
                                narcoticImage = Image.createImage(narcoticPaths[1]);
                            } else if (animationFrame == 6) {
                                narcoticImage = Image.createImage(narcoticPaths[2]);
                            } else if (animationFrame == 9) {
                                narcoticImage = Image.createImage(narcoticPaths[3]);
                            } else if (animationFrame == 12) {
                                narcoticImage = Image.createImage(narcoticPaths[4]);
                            } else if (animationFrame == 15) {
                                narcoticImage = Image.createImage(narcoticPaths[5]);
                            } else if (animationFrame == 18) {
                                narcoticImage = Image.createImage(narcoticPaths[0]);
                            } else if (animationFrame >= 21 && animationFrame <= 26) {
                                g.drawImage(puffImage1, 38 - offsetX, 84 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 26 && animationFrame <= 31) {
                                g.drawImage(puffImage2, 32 - offsetX, 78 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 31 && animationFrame <= 36) {
                                g.drawImage(puffImage3, 36 - offsetX, 82 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 37) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (11):

                            if (animationFrame == 3) {
                                hamburgerImage = Image.createImage(hamburgerPaths[1]);
                            } else if (animationFrame == 6) {
                                hamburgerImage = Image.createImage(hamburgerPaths[2]);
                            } else if (animationFrame == 9) {
                                hamburgerImage = Image.createImage(hamburgerPaths[3]);
                            } else if (animationFrame == 12) {
                                hamburgerImage = Image.createImage(hamburgerPaths[4]);
                            } else if (animationFrame == 15) {
                                hamburgerImage = Image.createImage(hamburgerPaths[0]);
                            } else if (animationFrame >= 18 && animationFrame <= 23) {
                                g.drawImage(puffImage1, 242 - offsetX, 50 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 23 && animationFrame <= 28) {
                                g.drawImage(puffImage2, 236 - offsetX, 44 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 28 && animationFrame <= 33) {
                                g.drawImage(puffImage3, 240 - offsetX, 48 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 34) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;

                        case (13):

                            if (animationFrame == 3) {
                                pcImage = Image.createImage(pcPaths[1]);
                            } else if (animationFrame == 6) {
                                pcImage = Image.createImage(pcPaths[2]);
                            } else if (animationFrame == 9) {
                                pcImage = Image.createImage(pcPaths[3]);
                            }


                            if (animationFrame == 12) {
                                pcImage = Image.createImage(pcPaths[0]);
                            } else if (animationFrame == 15) {
                                pcImage = Image.createImage(pcPaths[1]);
                            } else if (animationFrame == 18) {
                                pcImage = Image.createImage(pcPaths[2]);
                            } else if (animationFrame == 21) {
                                pcImage = Image.createImage(pcPaths[3]);
                            } else if (animationFrame == 24) {
                                pcImage = Image.createImage(pcPaths[0]);
                            } else if (animationFrame >= 27 && animationFrame <= 32) {
                                g.drawImage(puffImage1, 72 - offsetX, 16 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 32 && animationFrame <= 37) {
                                g.drawImage(puffImage2, 66 - offsetX, 10 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame > 37 && animationFrame <= 42) {
                                g.drawImage(puffImage3, 70 - offsetX, 14 - offsetY, Graphics.TOP | Graphics.LEFT);
                            } else if (animationFrame == 43) {
                                if (moveMode == 1) {
                                    diceState = 0;
                                    playerOnePos = landedResult + 1;
                                    animateToSquare(playerOnePos - 1, 0);
                                } else if (moveMode == 2) {
                                    diceState = 0;
                                    playerTwoPos = landedResult + 1;
                                    animateToSquare(playerTwoPos - 1, 1);
                                }
                                moveMode = 0;
                                animationFrame = 0;
                                pendingTurnEnd = true;
                            }
                            break;
                    }

                    // the frame counter advances every frame, also right after the animation ends
                    animationFrame++;

                } catch (Exception e) {
                }
            }
            // Drawn over all the earlier board layers. The moves and time text go on top of it.
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

            TextRenderer.drawText(g, "Moves: " + movesTaken, 40, 285, 20);
            // clockUnits carries into seconds at 60, and seconds into minutes at 60. The values
            // are not zero-padded, for example 1:5:30.
            TextRenderer.drawText(g, "Time: " + minutes + ":" + seconds + ":" + clockUnits, 160, 285, 20);

            // Modes 1 to 4 each step one axis 10 px per paint toward the target and return to 0 on
            // arrival. Mode 5 has no case here; it clears only when a later animateToSquare call
            // finds both axes already on target.
            switch (scrollMode) {

                case (0):

                    break;
                case (1):

                    if (offsetY > targetY) {

                        offsetY -= 10;

                    } else {

                        scrollMode = 0;
                    }

                    break;

                case (2):

                    if (offsetY < targetY) {

                        offsetY += 10;

                    } else {

                        scrollMode = 0;
                    }

                    break;


                case (3):

                    if (offsetX < targetX) {

                        offsetX += 10;

                    } else {

                        scrollMode = 0;
                    }

                    break;

                case (4):

                    if (offsetX > targetX) {

                        offsetX -= 10;

                    } else {

                        scrollMode = 0;
                    }

                    break;
            }
        }

        /**
         * Chooses the token sprite from the tens digit of the zero-based square and sets targetY:
         * 90 for rows 0 to 4 and −30 for rows 5 to 9. Example: square index 47 is row 4, which
         * gives sprite 3 and targetY 90. An index of −1 also divides to 0 and takes the first
         * case.
         */
        final void moveToSquare(int sqNo, int pn) {

            try {

                switch (sqNo / 10) {


                    case (0):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[0]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[0]);
                        }

                        targetY = 90;

                        break;

                    case (1):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[1]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[1]);
                        }
                        targetY = 90;
                        break;

                    case (2):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[2]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[2]);
                        }
                        targetY = 90;
                        break;

                    // Row 3 has no body and falls through, so rows 3 and 4 share sprite index 3.
                    // The remaining rows are offset by one from there.
                    case (3):


                    case (4):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[3]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[3]);
                        }
                        targetY = 90;
                        break;

                    case (5):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[4]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[4]);
                        }
                        targetY = -30;
                        break;

                    case (6):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[5]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[5]);
                        }
                        targetY = -30;
                        break;

                    case (7):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[6]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[6]);
                        }
                        targetY = -30;
                        break;

                    case (8):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[7]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[7]);
                        }
                        targetY = -30;
                        break;

                    // The last row reuses the last sprite, because the arrays have eight entries
                    // for ten rows.
                    case (9):

                        if (pn == 0) {
                            playerOneImage = Image.createImage(playerOnePaths[7]);
                        } else {
                            playerTwoImage = Image.createImage(playerTwoPaths[7]);
                        }
                        targetY = -30;
                        break;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Moves the camera one step toward a zero-based square. It marks the camera busy (mode 5),
         * picks targetX for the half of the board the square sits in, gets targetY and the sprite
         * from moveToSquare, and moves each axis by at most 10 px. Camera targets and starting
         * offsets are multiples of 10, so the steps land exactly on them; a new target must keep
         * that, or arrival is never seen.
         */
        private void animateToSquare(int sqNo, int pn) {
            scrollMode = 5;

            boolean doneX = false;
            boolean doneY = false;

            // Odd rows run right to left, so columns 0 to 4 of an odd row lie in the right half.
            // Example: index 13 is row 1, column 3, which gives targetX 100; index 3 in row 0
            // gives 0.
            switch (sqNo % 10) {

                case (0):

                    if (sqNo / 10 % 2 == 0) {
                        targetX = 0;
                    } else {
                        targetX = 100;
                    }

                    break;

                case (1):


                case (2):


                case (3):


                case (4):

                    if (sqNo / 10 % 2 == 0) {
                        targetX = 0;
                    } else {
                        targetX = 100;
                    }
                    break;

                case (5):


                case (6):


                case (7):


                case (8):


                case (9):

                    if (sqNo / 10 % 2 == 0) {
                        targetX = 100;
                    } else {
                        targetX = 0;
                    }
                    break;

            }

            // moveToSquare runs on every call, so the row sprite is recreated each time the camera
            // steps.
            moveToSquare(sqNo, pn);

            // Mode 5 is cleared only when both axes were already on target at the start of this
            // call. Arrival is confirmed by the call after the last step, and until then mode 5
            // holds the game's other steps.
            if (offsetY > targetY) {

                offsetY -= 10;
            } else if (offsetY < targetY) {

                offsetY += 10;

            } else {

                doneY = true;
            }

            if (offsetX > targetX) {

                offsetX -= 10;
            } else if (offsetX < targetX) {

                offsetX += 10;

            } else {

                doneX = true;
            }

            // Both axes must report no movement; reaching one axis alone leaves mode 5 set.
            if (doneX == true && doneY == true) {

                scrollMode = 0;
            }

        }

        /**
         * FIRE and 5 first dismiss an event message, and otherwise start a roll. The left soft key
         * opens the save menu, and the right soft key toggles pause. Exceptions are swallowed.
         */
        public void keyPressed(int keyCode) {

            try {
                int gameAction = getGameAction(keyCode);

                switch (gameAction) {

                    case GameCanvas.FIRE:

                        // Dismissing the box takes the whole key press; a second press is needed
                        // to roll.
                        if (showingMessage) {

                            showingMessage = false;
                            return;
                        }

                        // A roll starts only on the human's turn, with no roll, camera movement,
                        // dice move, turn change or banner in progress. movesTaken counts it here.
                        if (!rolling && scrollMode == 0 && diceState == 0 && !pendingTurnEnd && turnCount % 2 == menuCanvas.characterIndex && !showingBanner) {

                            movesTaken++;
                            rolling = true;
                            boardFrame = 0;

                        }

                        break;

                    default:

                        // The left soft key (21, −21 or star) opens the menu only at the same idle
                        // point, except that the banner may still show. That keeps a move from
                        // being left half done when the game is saved.
                        if ((keyCode == 21 && scrollMode == 0 && diceState == 0 && !pendingTurnEnd && turnCount % 2 == menuCanvas.characterIndex) || (keyCode == -21 && scrollMode == 0 && diceState == 0 && !pendingTurnEnd && turnCount % 2 == menuCanvas.characterIndex) || (keyCode == KEY_STAR && scrollMode == 0 && diceState == 0 && !pendingTurnEnd && turnCount % 2 == menuCanvas.characterIndex)) {


                            // Pauses the board so tick and paint do nothing, swaps the image sets,
                            // and points the main menu's first item at this game. Timer state 0
                            // returns the timer to repainting the menu.
                            menuRequested = true;
                            paused = true;
                            releaseImages();

                            menuCanvas.loadImages();

                            menuCanvas.selection = 0;
                            menuCanvas.mainMenuItems[0] = "Continue Game";
                            menuCanvas.state = 3;
                            timerTask.state = 0;
                            display.setCurrent(menuCanvas);

                            return;
                        }

                        // Toggles pause at any time. paint shows the pause screen, and tick
                        // returns at its first line until the key is pressed again.
                        if (keyCode == 22 || keyCode == -22 || keyCode == KEY_POUND) {

                            paused = !paused;
                            repaint();
                            return;
                        }

                        // Same rules as the FIRE case, for handsets that send 5 as a raw key code.
                        if (keyCode == KEY_NUM5) {
                            if (showingMessage) {

                                showingMessage = false;
                                return;
                            }

                            if (!rolling && scrollMode == 0 && diceState == 0 && !pendingTurnEnd && turnCount % 2 == menuCanvas.characterIndex && !showingBanner) {

                                movesTaken++;
                                rolling = true;
                                boardFrame = 0;

                            }


                            return;
                        }

                        return;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Runs every 60 ms on the timer thread while timer state is 1. The order matters: the
         * gates first, then the auto-roll, the clock, the win check, one dice step, the turn
         * change and the camera follow, and finally a repaint request.
         */
        final void tick() {
            
                    // While paused or while a message shows, nothing advances: not the clock, the
                    // dice steps, the turn change or the camera.
                    if(paused){return;}
                    if(showingMessage){return;}

            // the computer player rolls on its own turn
            if (scrollMode == 0 && diceState == 0 && !pendingTurnEnd && turnCount % 2 != menuCanvas.characterIndex && !showingBanner) {

                rolling = true;
                boardFrame = 0;
            }

            frameTicks++;

            // 10 ticks of the 60 ms timer make one clockUnits step, about 600 ms.
            if (frameTicks == 10) {

                clockUnits++;
                if (clockUnits == 60) {
                    clockUnits = 0;
                    seconds++;
                }
                // Checked every tenth tick after the clock-unit carry. seconds reaches 60 only
                // just after a carry, so the minute carry happens at the same tick.
                if (seconds == 60) {
                    seconds = 0;
                    minutes++;

                }

                frameTicks = 0;
            }

            // Player one is the human when characterIndex is 0, and player two when it is 1. A
            // human win adds one to gamesWon and copies it into scoreStore; a loss leaves it
            // unchanged. Setting timerTask.state to 0 stops tick, so the won flag is acted on
            // once; resetGame clears it.
            if (playerOneWon == true) {

                if (menuCanvas.characterIndex == 0) {

                gamesWon++;
                paused = true;
                releaseImages();

                menuCanvas.loadImages();
                scoreStore.gamesWon = gamesWon;
                menuCanvas.state = 21;
                timerTask.state = 0;
                display.setCurrent(menuCanvas);

                } else {
                    paused = true;
                    releaseImages();
                    menuCanvas.loadImages();
                    menuCanvas.state = 22;
                    timerTask.state = 0;
                    display.setCurrent(menuCanvas);

                }
                
            }

            if (playerTwoWon == true) {

                if (menuCanvas.characterIndex == 1) {
                
                gamesWon++;
                paused = true;
                releaseImages();
                
                menuCanvas.loadImages();
                scoreStore.gamesWon=gamesWon;
                menuCanvas.state = 21;
                timerTask.state = 0;
                display.setCurrent(menuCanvas);
                
                } else {
                    paused = true;
                    releaseImages();
                    menuCanvas.loadImages();
                    menuCanvas.state = 22;
                    timerTask.state = 0;
                    display.setCurrent(menuCanvas);
                    
                }
            }
            
            // handle move mode
                if (diceState != 0 && scrollMode == 0 && moveMode == 0) {


                    // The dice move runs only while the camera is idle and no event animation
                    // plays. It advances one square per 10 ticks, about 600 ms with the 60 ms
                    // timer. stepsTaken counts the steps up and is compared with diceTarget,
                    // while stepsLeft counts the same steps down.
                    diceTicks++;

                    if (diceTicks == 10) {

                        diceTicks = 0;
                        stepsTaken++;

                        // Forward steps for the mover, one square per 10 ticks. Landing on 100
                        // with no steps left wins. Reaching it with steps left turns the move
                        // backward. Example: from 97 a 5 goes 98, 99, 100 (2 left), then 99, 98,
                        // and stops on 98.
                        if (diceState == 1) {
                            playerOnePos++;
                            stepsLeft--;
                            if (playerOnePos == 100) {
                                if (stepsLeft == 0) {
                                    playerOneWon = true;
                                    
                                } else {
                                    diceState = 3;
                                }
                            }
                        } else if (diceState == 2) {
                            playerTwoPos++;
                            stepsLeft--;
                            if (playerTwoPos == 100) {
                                if (stepsLeft == 0) {
                                    playerTwoWon = true;
                                } else {
                                    diceState = 4;
                                }
                            }
                        } else if (diceState == 3) {
                            playerOnePos--;
                            stepsLeft--;
                        } else if (diceState == 4) {
                            playerTwoPos--;
                            stepsLeft--;
                        }

                        // When all steps are done, the square is looked up for a link. A link sets
                        // moveMode, so the event animation plays in paint after the message box.
                        // With no link the move ends: diceState is cleared and the turn change
                        // starts. diceState stays nonzero while the animation plays.
                        if (stepsTaken == diceTarget) {

                            if (diceState == 1) {

                                landedResult = findLinkedSquare(playerOnePos - 1);

                                if (landedResult != 0) {

                                    moveMode = 1;
                                    stepsTaken = 0;
                                } else if (landedResult == 0) {

                                    if (scrollMode == 0) {

                                        pendingTurnEnd = true;
                                        diceState = 0;
                                        stepsTaken = 0;
                                    }

                                }

                            } else if (diceState == 2) {

                                landedResult = findLinkedSquare(playerTwoPos - 1);

                                if (landedResult != 0) {

                                    moveMode = 2;
                                    stepsTaken = 0;
                                } else if (landedResult == 0) {

                                    if (scrollMode == 0) {

                                        pendingTurnEnd = true;
                                        diceState = 0;
                                        stepsTaken = 0;
                                    }

                                }

                            } else if (diceState == 3) {

                                // Backward moves look up the landing square the same way, so a
                                // link can also fire after an overshoot.
                                landedResult = findLinkedSquare(playerOnePos - 1);

                                if (landedResult != 0) {

                                    moveMode = 1;
                                } else {


                                    pendingTurnEnd = true;
                                    diceState = 0;

                                }

                                stepsTaken = 0;

                            } else if (diceState == 4) {

                                landedResult = findLinkedSquare(playerTwoPos - 1);

                                if (landedResult != 0) {

                                    moveMode = 2;
                                } else {


                                    pendingTurnEnd = true;
                                    diceState = 0;

                                }

                                stepsTaken = 0;

                            }
                        }
                    }

                }

                                        
            // The pause between turns is 15 ticks, about 900 ms, counted only while the camera is
            // idle. Then the turn passes and the banner shows again.
            if (pendingTurnEnd && scrollMode == 0) {

                turnEndTicks++;

                if (turnEndTicks == 15) {

                    showingBanner = true;
                    turnCount++;
                    pendingTurnEnd = false;
                    turnEndTicks = 0;
                }
            }

            // While no move is running, the camera is stepped toward the token whose turn it is,
            // once per tick. That is how the view follows a turn change, a restored game and the
            // end of a link animation.
            if (turnCount % 2 == 0) { //if player 1 go if player 2 idle


                if (playerOnePos != 0 && diceState == 0 && moveMode == 0) {

                    animateToSquare(playerOnePos - 1, 0);
                    boardFrame++;

                    if (boardFrame == 9) {
                        boardFrame = 0;
                    }
                }


            } else {

                if (playerTwoPos != 0 && diceState == 0 && moveMode == 0) {
                    animateToSquare(playerTwoPos - 1, 1);
                    boardFrame++;

                    if (boardFrame == 9) {
                        boardFrame = 0;
                    }
                }
            }

            // Only requests a repaint. paint runs later on the UI thread, and requests can be
            // merged, so frame-counted animations may take longer than the tick timing.
            repaint();

        }
    }

    /**
     * Shows the entered details and uploads them when OK is pressed. OK and Try Again only set
     * requestTicks; tick, run by timer state 3, sends the request about 540 ms later on the timer
     * thread. Success or Cancel clears the form and returns to the menu. Failure shows a message
     * with Try Again.
     */
    final class SubmitScoreForm extends Form implements CommandListener {

        private Command okCommand;
        private Command cancelCommand;
        private Command retryCommand;
        /**
         * Only the first press after a reset schedules a request, so repeated OK presses while
         * waiting do not queue more uploads. Failure and Cancel reset it to 0.
         */
        private int submitAttempts;
        private String playerName;
        private int score;
        /**
         * 0 means idle. Setting it to 1 starts the countdown described on tick.
         */
        public int requestTicks;

        /**
         * Only Cancel is added here. showResult adds OK, and Try Again appears after a failure.
         */
        SubmitScoreForm() {
            super("Submit Points");
            okCommand = new Command("OK", Command.SCREEN, 1);
            retryCommand = new Command("Try Again", Command.SCREEN, 1);
            cancelCommand = new Command("Cancel", Command.CANCEL, 1);
            addCommand(cancelCommand);
            setCommandListener(this);
        }

        /**
         * requestTicks counts up only after it is set to 1, and it keeps growing past 10. So each
         * reset to 1 causes exactly one request, 9 ticks (about 540 ms) later.
         */
        final void tick() {

            if (requestTicks > 0) {

                requestTicks++;
            }
            if (requestTicks == 10) {

                submitScore();

            }

        }

        /**
         * Runs on the timer thread and blocks it until the connection returns or fails, so neither
         * the board nor the menu ticks in that time.
         */
        private void submitScore() {
            HttpConnection connection = null;
            try {
                // Spaces in the name become underscores. Email and country are taken from the
                // entry form as typed. Each value is percent-encoded.
                String url = "http://www.examplesoft.example/backend/scoresubmission.asp?game=HumanRace&name=" + encode(playerName.replace(' ', '_')) + "&score=" + score + "&series=M3" + "&email=" + encode(scoreForm.email) + "&country=" + encode(scoreForm.country);
                connection = ( HttpConnection ) Connector.open( url );
                // Reading the response code makes the connection send the request and wait for the
                // reply. Once it returns without an exception, the form is cleared and the menu
                // shown with the timer back in menu mode.
                connection.getResponseCode( );
                // Items are deleted from the last index down, so indexes stay valid while the form
                // shrinks.
                while ( size( ) > 0 )
                    delete( ( size( ) - 1 ) );
                removeCommand( okCommand );
                removeCommand( retryCommand );
                menuCanvas.state = 2;
                timerTask.state = 0;

                display.setCurrent(menuCanvas);

            } catch (Exception e) {
                // Swaps OK for Try Again and replaces the form's contents with one failure line.
                // submitAttempts goes back to 0 so the next Try Again can schedule a new request.
                e.printStackTrace();
                removeCommand(okCommand);
                addCommand(retryCommand);

                while (size() >= 1) {
                    delete(size() - 1);

                }
                // requestTicks keeps counting past 10, so the failed request is not repeated until
                // Try Again sets it to 1.
                submitAttempts = 0;
                append("Connection Failed\n");

            } finally {
                try {
                    if (connection != null) {
                        connection.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        /**
         * Percent-encodes the UTF-8 bytes of a query value; letters, digits and "-_.~" stay as
         * they are. Example: "New Zealand" gives "New%20Zealand".
         */
        private String encode(String value) throws IOException {
            byte[] bytes = value.getBytes("UTF-8");
            StringBuffer encoded = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i] & 0xff;
                if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) != -1) {
                    encoded.append((char) b);
                } else {
                    encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
                }
            }
            return encoded.toString();
        }

        /**
         * Cancel clears the items and the optional commands, so the next showResult starts from an
         * empty form with only Cancel present.
         */
        public void commandAction(Command c, Displayable d) {
            if (c == cancelCommand) {
                while (size() > 0) {
                    delete(size() - 1);
                }
                removeCommand(okCommand);
                removeCommand(retryCommand);
                submitAttempts = 0;

                menuCanvas.state = 2;
                timerTask.state = 0;

                display.setCurrent(menuCanvas);
            } else if (c == okCommand) {

                // Pressing OK a second time in one session does nothing, because the counter is
                // then 2.
                submitAttempts++;

                if (submitAttempts == 1) {
                    requestTicks = 1;
                    append("Submiting your score please wait...");
                }
            } else if (c == retryCommand) {
                submitAttempts++;

                if (submitAttempts == 1) {
                    requestTicks = 1;
                    // Keeps the first item, which after a failure is the failure line, and adds
                    // the wait message after it.
                    while (size() > 1) {
                        delete(size() - 1);
                    }
                    append("Submiting your score please wait...");
                }
            }

        }

        /**
         * Expects an empty form; Cancel, success and failure all clear it before the form can be
         * shown again. Adding OK when it is already present has no effect under the MIDP command
         * rules.
         */
        final void showResult(int score, String playerName) {
            this.score = score;
            requestTicks = 0;
            submitAttempts = 0;
            this.playerName = playerName;
            append("Name: " + playerName + "\nEmail: " + scoreForm.email + "\nContrystr: " + scoreForm.country + "\nScore: " + this.score + "\n");
            addCommand(okCommand);
        }
    }

    /**
     * Downloads and lists the top ten global scores. The menu sets state to 1 and routes the timer
     * here. tick shows a wait message at state 1, counts up, and fetches at state 10, on the timer
     * thread. A successful parse sets state to 0 and adds Back; a failure shows an alert and the
     * menu.
     */
    final class GlobalScoreForm extends Form implements CommandListener {

        private String[][] scores;
        private String rawResponse;
        private Command backCommand;
        int state;
        private Alert errorAlert;

        GlobalScoreForm() {
            super("Global Scorecard");
            backCommand = new Command("Back", Command.BACK, 1);
            errorAlert = new Alert("Connection Error");
            errorAlert.setString("Couldn't retrieve data from the server.");
            errorAlert.setType(AlertType.ERROR);
            // Shown for 3 s, after which the display moves on to the menu canvas passed with it.
            errorAlert.setTimeout(3000);
            setCommandListener(this);
        }

        /**
         * The fetch check comes before the increment. After a successful parse state is 0 and
         * stays there. After a failure the count moves past 10, and the timer has already been
         * switched away, so the request is not retried until the menu sets state to 1 again.
         */
        public final void tick() {
            if (state == 10) {
                fetchScores();
            }

            if (state == 1) {
                append("Please wait while retrieving online scores...");
            }

            if (state > 0) {

                state++;
            }
        }

        /**
         * Blocks the timer thread for the whole request. Each byte is cast to a char, so only
         * single-byte characters come out as they were sent.
         */
        private void fetchScores() {
            HttpConnection connection = null;
            InputStream input = null;
            try {
                int ch;
                // Room for 11 name and score rows, one more than the ten listed, because the
                // closing "~~" of the last score opens an empty row.
                scores = new String[11][2];
                rawResponse = "";
                String url = "http://www.examplesoft.example/backend/globalhighscore.asp?game=HumanRace&series=M3&top=10";
                connection = ( HttpConnection ) Connector.open( url );
                input = connection.openInputStream( );
                connection.getType( );
                // With a known content length, at most that many bytes are read. Otherwise reading
                // goes on until the stream ends.
                int length = ( int ) connection.getLength( );
                connection.getResponseCode( );

                if ( length > 0 ) {
                    int remaining = length;
                    while ( remaining > 0 && ( ch = input.read( ) ) != -1 ) {
                        rawResponse = rawResponse + ( ( char ) ch );
                        remaining--;
                    }
                }
                else {
                    while (( ch=input.read( ) )!=-1 ) {
                        rawResponse = rawResponse + ( ( char ) ch );
                    }
                }
            // Runs inside the same try, so a failure while parsing shows the wait text replaced by
            // the list only if parsing gets that far.
            parseScores();
        }catch( Exception e )
        {
            // Any failure returns to the main menu behind the error alert, stops the form's ticks
            // and removes its items.
            menuCanvas.state = 2;
            timerTask.state = 0;
            display.setCurrent(errorAlert, menuCanvas);
            while (size() > 0) {

                    delete(size() - 1);

            }

            e.printStackTrace( );
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }
    }

        // the response holds name and score pairs, each field closed by "~~"
        private void parseScores() {
            try{
            // Removes the wait message appended at state 1. The later loop clears any remaining
            // items before the list is built.
            delete( 0 );
            int scorePos = 0;
            int dataPos = 0;
            scores[0][0] = "";
            // dataPos 0 collects a name and 1 a score. Each "~~" ends the current field, and after
            // a score the next row begins. Example: "Ann~~12~~Bob~~9~~" gives {Ann,12} and
            // {Bob,9}, and a third row with name "" and no score.
            for ( int j = 0; j < rawResponse.length( ); j++ ) {
                if (( rawResponse.charAt( j ) == '~' ) && ( rawResponse.charAt( j +1 ) == '~' ) ) {
                    if ( dataPos == 1 ) {
                        scorePos++;
                        dataPos = 0;
                    } else {
                        dataPos++;
                    }
                    j++;
                    scores[ scorePos ][ dataPos ] = "";
                }
                else {
                    scores[ scorePos ][ dataPos ] = scores[ scorePos ][ dataPos ] + rawResponse.charAt( j );
                }
            }
                try{
            while ( size( ) > 0 )
                delete( ( size( ) -1 ) );
            append( "Top 10 scores\n" );
            for ( int j = 0; j < 10; j++ )
            {
                // Skips rows that were never reached (null name) and the empty row opened by the
                // last separator (empty name, null score), so only complete pairs are numbered.
                if ( ( ( scores[j][0] == null )|| ( ( scores[j][0].length( ) == 0 ) && ( scores[j][1] == null ) ) ) )
                    continue;
                 append( "" + ( j +1 ) + ". " + scores[j][0] +
                " - " + scores[j][1] + "\n" );
                }
            }catch ( Exception e ) { e.printStackTrace( ); }
            addCommand( backCommand );
            // Stops the form's counter, so tick does nothing more until the menu sets state to 1
            // again.
            state = 0;
            }catch (Exception ex){ }
        }
        
        /**
         * Returns to the menu and clears the list and the Back command. The next visit starts from
         * an empty form and adds Back only after a successful parse.
         */
        public void commandAction(Command c, Displayable d) {

            if (c != backCommand) {
                return;
            }
            menuCanvas.state = 2;
            timerTask.state = 0;
            display.setCurrent(menuCanvas);
            while (size() > 0) {

                delete(size() - 1);
            }
            removeCommand(backCommand);
        }
    }

    /**
     * The single task on the app's Timer. Its state field selects the screen that gets the 60 ms
     * heartbeat, and every screen change sets it. Values outside 0 to 3 make the task do nothing.
     */
    final class StateTask extends TimerTask {

        int state;

        public final void run() {

            // 0 repaints the menu, 1 ticks the board, 2 ticks the global scorecard and 3 ticks the
            // score upload. Every case runs on the timer thread, so network calls made from ticks
            // 2 and 3 pause the heartbeat until they return.
            switch (state) {

                case (0):
                    menuCanvas.requestRepaint();
                    return;

                case (1):
                    
                    gameCanvas.tick();
                    return;
                
                case (2):

                    scorecardForm.tick();
                    return;

                case (3):

                    submitForm.tick();
                    return;
            }
        }
    }
}
