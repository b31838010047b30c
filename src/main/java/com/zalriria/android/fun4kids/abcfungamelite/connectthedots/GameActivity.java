/*
 * Runs a connect-the-dots game, one picture at a time. The "GAME_TYPE" extra picks whether dots
 * are labelled with numbers, capitals or small letters, and which sounds are spoken for them.
 * loadGame puts template gameIndex from ConnectTheDotsActivity.gamesTemplates into the view. The
 * view then calls trueAction on a right tap and falseAction on a wrong one. Finishing a picture
 * starts timed tasks that speak the object name, praise the player and then advance to the next
 * picture. The buttons and onDestroy stop those tasks, and gameIndex is kept in SharedPreferences
 * between visits.
 */
package com.zalriria.android.fun4kids.abcfungamelite.connectthedots;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordalio.android.tools.SoundEffect;
import com.lordalio.android.tools.Task;
import com.telrelor.gameviews.ConnectTheDotsView;
import com.zalriria.android.fun4kids.abcfungamelite.R;

import java.util.Random;

public class GameActivity extends Activity 
{
	private ConnectTheDotsView connectTheDotsView;
		
	 private Button previosButton; 
	 private Button nextButton;
	 /**
	  * Asset path that Typeface.createFromAsset loads for both buttons and for the dot labels.
	  */
	 private static final String FONT="fonts/Full-Dece-Sans-1.0.ttf";
	 
	 public static final String PREFS_NAME = "GamePrefs";
	 public static final String STATE_GAME_INDEX = "game_index";
	 private FrameLayout bgLayout;
	 
	 Runnable trueAction;
	 
	 int[] soundPositive;
	 int[] soundNegative;

	 Runnable falseAction;
	 SoundEffect sound;
	 
	 /**
	  * Created only once a picture is finished, so they stay null until then; isTimerCreated
	  * guards every call to stop().
	  */
	 public Task timer1,timer2,timer3;
	 
	  String[] capitalsLetters={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	  String[] smallLetters={"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
	  String[] numericLetters={"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25"};
	 /**
	  * One row per game type: 0 numbers, 1 capitals, 2 small letters; gameType picks the row that
	  * labels the dots.
	  */
	 String[][] textSources={numericLetters,capitalsLetters,smallLetters};
	 
	 
	public static final int[] letters ={
		 R.raw.a ,
         R.raw.b ,
         R.raw.c ,
         R.raw.d ,
         R.raw.e ,
         R.raw.f ,
         R.raw.g ,
         R.raw.h ,
         R.raw.i ,
         R.raw.j ,
         R.raw.k ,
         R.raw.l ,
         R.raw.m ,
         R.raw.n ,
         R.raw.o ,
         R.raw.p ,
         R.raw.q ,
         R.raw.r ,
         R.raw.s ,
         R.raw.t ,
         R.raw.u ,
         R.raw.v ,
         R.raw.w ,
         R.raw.x ,
         R.raw.y ,
         R.raw.z 
		};	 
	 
   public static final int[] numbers ={
		   R.raw.one,
			R.raw.two,
			R.raw.three,
			R.raw.four,
			R.raw.five,
			R.raw.six,
			R.raw.seven,
			R.raw.eight,
			R.raw.nine,
			R.raw.ten,
			R.raw.eleven,
			R.raw.twelve,
			R.raw.thirteen,
			R.raw.fourteen,
			R.raw.fifteen,
			R.raw.sixteen,
			R.raw.seventeen,
			R.raw.eighteen,
			R.raw.nineteen,
			R.raw.twenty,
			};	 
	 
   /**
    * Rows line up with textSources, so gameType picks the clips spoken per dot; capitals and small
    * letters share the same letter clips.
    */
   int[][] soundSources={numbers,letters,letters};

	  Random generator;
	  private static int TEXTSIZE=14;
	  
	  /**
	   * Codes for changeGame; any other value reloads the current picture without moving.
	   */
	  final int NEXT=1;
		final int PREVIOUS=-1;
	 
		private int gameIndex=0;
		 private int gameType;	
		 
     public GameActivity()
 	{
		 // Both positive entries are the same clip, so the random pick in saySuccessSound always
		 // plays it.
		 soundPositive=new int[]{ R.raw.great,R.raw.great};
		  soundNegative= new int[]{
        		  R.raw.not_quite,
        		  R.raw.keep_on_trying
        	};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The extra must be 0, 1 or 2, because it indexes both textSources and soundSources.
		gameType=getIntent().getExtras().getInt("GAME_TYPE");
		// Order matters: initVars creates the view, the sound player and the generator and
		// restores gameIndex, all of which initRunnables and loadGame then use.
		initVars();
		initListeners();
		initRunnables();

		loadGame(gameIndex);
	}

	private void initRunnables() {
		
		trueAction=new Runnable() 
		{
	            @Override
	            public void run()
	            {
	            	// Speaks the clip for the view's current dot counter, the same index loadGame
	            	// uses when a picture opens.
	            	sound.playSound(soundSources[gameType][connectTheDotsView.getDotCounter()]);
	            	// Only when the last dot completes the picture: speak the object's name,
	            	// praise, then move on with NEXT.
	            	if(connectTheDotsView.getIsGameFinished())
	            	{
	            		Runnable sayObjSound = new Runnable() 
	            		{
							@Override
							public void run() 
							{
								 sound.playSound(ConnectTheDotsActivity.gamesTemplates[gameIndex].getSoundId());									
							}
	            		};
	            		 		            		
	            		Runnable saySuccessSound = new Runnable() 
	            		{
							@Override
							public void run() 
							{
								int randomPositiveSoundIndex = generator.nextInt(soundPositive.length);
								int soundId = soundPositive[randomPositiveSoundIndex];
								sound.playSound(soundId);
							}
	            		};
	            		 		            		
	            		Runnable nextGame = new Runnable() 
	            		{
							@Override
							public void run() 
							{
								changeGame(NEXT);
							}
	            		};
	            		
	            		 // A fresh set of tasks is made for each finished picture; the flag lets
	            		 // the buttons and onDestroy stop the latest set, so a pending nextGame
	            		 // cannot advance again after a manual change.
	            		 timer1 = new Task(sayObjSound, 0, 2000);
   		            	 timer2 = new Task(saySuccessSound, 0, 800);
	            		 timer3 = new Task(nextGame, 0, 6000);
	            		 timer1.execute1Time();
	   					 timer2.execute1Time();
	   					 timer3.execute1Time();
	   					 isTimerCreated=true;
	   					 // Shows the finished picture while the timed tasks run.
	   					 connectTheDotsView.setPictureVisible(true);
	            	}
	            	  
	            	Log.i("RUNNABLE",connectTheDotsView.getDotCounter()+"");

	            }   
	    };
	    		    
	    falseAction= new Runnable() 
	    {
            @Override
            public void run()
            {
            	
            	// A wrong tap plays one of the two negative clips at random and adds a short
            	// vibration.
            	int randomNegativeSoundIndex = generator.nextInt(soundNegative.length);
	            int soundId = soundNegative[randomNegativeSoundIndex];
	            sound.playSound(soundId);
	            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    		// Vibrate for 30 milliseconds
	    		vibrator.vibrate(30);
            	Log.i("RUNNABLE","Yanlýþ"+connectTheDotsView.getDotCounter());
            
            }   
    };
    		    
    // The view calls these runnables; it must already exist, which initVars guarantees.
    connectTheDotsView.setTrueAction(trueAction);
    connectTheDotsView.setFalseAction(falseAction);
		
	}
	
	private boolean isTimerCreated=false;

	private void initListeners()
	 {
	 previosButton.setOnClickListener(new View.OnClickListener() {
		         public void onClick(View v) {
		        	 
		        	 // Stops pending announcements and the delayed advance before switching by
		        	 // hand.
		        	 if(isTimerCreated)
		        	 {
		        		 timer1.stop();
						 timer2.stop();
						 timer3.stop();
		        	 }
		        	 
		        	 	 
			        		 changeGame(PREVIOUS);

		         }
		     });
		 
		 
		 nextButton.setOnClickListener(new View.OnClickListener() {
		         public void onClick(View v) {

		        	 if(isTimerCreated)
		        	 {
		        		 timer1.stop();
						 timer2.stop();
						 timer3.stop();
		        	 }

			           		 changeGame(NEXT);

	        	
		         }
		     });
		

	
	}	
	
	/**
	 * Moves gameIndex one step with wrap-around and reloads. With 10 templates, NEXT from 9 gives
	 * 10, which wraps to 0; PREVIOUS from 0 gives -1, which wraps to 9.
	 */
	public void changeGame(int code)
	{
	
		switch (code) {
		case PREVIOUS:
			 gameIndex--;
			 if(gameIndex<0)
			  {
				 gameIndex=ConnectTheDotsActivity.gamesTemplates.length-1;
			  }
			break;
		case NEXT:
			 gameIndex++;
			 if(gameIndex>=ConnectTheDotsActivity.gamesTemplates.length)
			  {
				 gameIndex=0;
			  }			
		
		default:
			break;
		}
 
		loadGame(gameIndex);
		
	}
		
	
    /**
     * Returns the offset that centres the points' bounding box on the display. On an 800x480
     * screen with points spanning x 100..300 and y 50..250, the box is 200x200, difX is 300 and
     * difY is 140, so the result is (200, 90). The ±10000 starting bounds assume coordinates lie
     * inside that range.
     */
    private Point getPadding(Point[] coordinates)
	{

	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
	    int screenWidth = display.getWidth();
	    int screenHeight= display.getHeight();
	    
	    int x,y;
	    
	    int minX=10000;int minY=10000;
	    int maxX=-10000;int maxY=-10000;
	    
	    int outputX,outputY;
	    
	    
	    for(int i=0;i<coordinates.length;i++)
	    {
	    	x=coordinates[i].x;
	    	y=coordinates[i].y;
	    	if(minX>x){minX=x;}
	    	if(minY>y){minY=y;}
	    	if(maxX<x){maxX=x;}
	    	if(maxY<y){maxY=y;}
	    }
	    
	    int imgCoordinateWidth=maxX-minX;
	    int imgCoordinateHeight=maxY-minY;
	    int difX=(screenWidth-imgCoordinateWidth)/2;
	    int difY=(screenHeight-imgCoordinateHeight)/2;    
	    
	    outputX=difX-minX;
	    outputY=difY-minY;

	    
		return new Point(outputX, outputY);

	}

	/**
	 * Replaces the dots and hidden picture with template gameIndex, speaks the clip for the
	 * counter left after setDots, re-enables the clue, redraws through invalidate and swaps the
	 * background. The parameter shadows the field, so callers decide which index is shown.
	 */
	public void loadGame(int gameIndex)
	{
		
  		connectTheDotsView.setDots(ConnectTheDotsActivity.gamesTemplates[gameIndex].coordinates);
		connectTheDotsView.setMainPicture(ConnectTheDotsActivity.gamesTemplates[gameIndex].getPicture());	
		sound.playSound(soundSources[gameType][connectTheDotsView.getDotCounter()]);
		
		connectTheDotsView.setClue(true,5,1);
		connectTheDotsView.invalidate();
		bgLayout.setBackgroundResource(ConnectTheDotsActivity.gamesTemplates[gameIndex].getBgPictureId());
   }
	 
	public void initVars()
	{
		 // Only extra-large screens change TEXTSIZE, to 30, which setTextSize reads in scaled
		 // pixels, so the density is applied once. Because the field is
		 // static, the value stays for later instances in the same process.
		 if (( getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) 
		 {
			 TEXTSIZE=30;
		 } 			

	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
	    int screenWidth = display.getWidth();
	    int screenHeight = display.getHeight();

		    
		    sound =new SoundEffect(this);
		    generator=new Random();

		    previosButton = initButton((Button)findViewById(R.id.previous),TEXTSIZE,FONT);
		    nextButton = initButton((Button)findViewById(R.id.next),TEXTSIZE,FONT);
			connectTheDotsView=(ConnectTheDotsView)findViewById(R.id.connectTheDotsView);        
			bgLayout = (FrameLayout) findViewById(R.id.FrameLayout1);
		    
			// Restores the saved index before onCreate's loadGame reads it.
			readPreferences();

		    
		    
		   connectTheDotsView.setDotsBackgrounds(R.drawable.first,R.drawable.last);
		   connectTheDotsView.setClueBackground(R.drawable.clue);
		   // Scale and label size follow screen width from a 480-pixel base. At 480, scale is 0.66
		   // and ty is 25; at 1280, scale is 0.66+800/950, about 1.50, and ty is 25-5 = 20. ty
		   // becomes the dot text size.
		   float scale=0.66f+(((screenWidth-480.0f)/950.0f));
		   int tx=(int)(-15.0f-(((screenWidth-480.0f)/800.0f))*5.0f);
		   int ty=(int)(25.0f-(((screenWidth-480.0f)/800.0f))*5.0f);		    
		   

		   connectTheDotsView.setScale(scale);
		   connectTheDotsView.setDotTextSize(ty);
		   connectTheDotsView.setDotsPadding(-19, -22);

		   connectTheDotsView.setTextPadding(5, 30);

		    
		    
			connectTheDotsView.setDotTexts(textSources[gameType]);
	        
			connectTheDotsView.setColor(Color.WHITE);
	        Typeface t = Typeface.createFromAsset(getAssets(), FONT);
		    connectTheDotsView.setTypeface(t);
		    connectTheDotsView.setRandomStartPointActive(true);
		    connectTheDotsView.setLasticActive(true);
		    connectTheDotsView.setClue(true,5,1);

		    
	}
	
	
	 private void readPreferences()
	 {
		 SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		 gameIndex = settings.getInt(STATE_GAME_INDEX, 0);
	 }
	 		 	
	 	/**
	 	 * Applies size, font and white text; a null button comes back as null with no styling.
	 	 */
	 	private Button initButton(Button button, int textSize,String font){
	 		if(button!=null){
	 			button.setTextSize(textSize);
	 			Typeface t = Typeface.createFromAsset(getAssets(), font);
	 			button.setTypeface(t);
	 			button.setTextColor(Color.WHITE);
	 		}
	 		return button;
	 	}
	 	
	 	
	 	@Override
		protected void onDestroy() {
	 		super.onDestroy();
	 		// Keeps the letter reached for the next visit; readPreferences reads it back.
	 		getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putInt(STATE_GAME_INDEX, gameIndex).commit();
	 		sound.resetThread();
	 		 // Stops any pending tasks so they cannot play sounds or call changeGame after the
	 		 // activity is gone.
	 		 if(isTimerCreated)
        	 {
        		 timer1.stop();
				 timer2.stop();
				 timer3.stop();
        	 }

	 		System.gc();
	 	}
	 	
}
