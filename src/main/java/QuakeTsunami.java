/*
 * MIDlet entry point that owns the QuakeGame. The first startApp creates it, shows it and runs it
 * on its own thread, and gamestart stops later calls from creating another. Pause and destroy stop
 * sounds[0].
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class QuakeTsunami extends MIDlet {

	private QuakeGame game = null;
        
        public boolean gamestart;
                

	public void startApp() {
        System.out.println("   ~~~~~~~~  ");
		try{
        System.out.println("   !!!!!!!!!!!!!!!!  ");

        if (!gamestart){
		game = new QuakeGame(this);
		Display.getDisplay(this).setCurrent(game);
		Thread t = new Thread(game);
		t.start();
                gamestart=true;
        }else{
        // On resume only state 3 is changed, to 10.
        if (game.state==3)game.state=10;
        
        }
        

		}catch(Exception e){System.out.println("   !!!!!!!!!!!!!!!!  "+e.toString());}
	}

	public void pauseApp() {
		
                    // Exceptions here, including a null game before startApp has run, are caught
                    // and ignored.
                    try{game.sounds[0].stop();
                    if (game.state==3)game.state=10;
                     }catch(Exception e){}
	}

	public void destroyApp(boolean unconditional) {
            try{
            game.sounds[0].stop();
            }catch(Exception e){}
	}

}
