/*
 * Runs a letter-recognition round: three picture slots show objects, one of which belongs to the
 * current letter, while a fish carrying that letter swims across the screen. onCreate finds the
 * views and fills the letter-to-objects table, then loads a round and starts a background thread.
 * Every 100 ms that thread posts a move step to the main thread. A tap on a slot goes to
 * controlAction, which plays the object's sound. On the right slot it then plays a success sound
 * and calls changeGame(NEXT); on a wrong slot it plays a bubble pop. Tapping the fish replays the
 * question through the Runnable handed to FishView. The current letter index is kept in a static
 * field, so a new instance starts at the last letter shown.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lordalio.android.tools.Numeric;
import com.lordalio.android.tools.RandomUniqueNumber;

import java.util.HashMap;

public class FindActivity extends BaseActivity {
	/**
	 * Direction codes compared with FishView.getFishDirection(). LEFT equals FishView's initial
	 * direction of 0, so the fish first swims left.
	 */
	final int RIGHT = 1;
	final int LEFT = 0;
	/**
	 * Pixels moved per tick. With the 100 ms tick in letFishSwim, that is about 50 pixels per
	 * second.
	 */
	final int fishSpeed = 5;
	/**
	 * Loop flag for the swim thread: the loop runs while this stays true, and onDestroy sets it
	 * false.
	 */
	boolean fishStatus = true;
	/**
	 * Static, so it outlives this activity instance. loadGame stores gameIndex here and
	 * initGameData copies it back, so within the same process the screen reopens at the last
	 * letter.
	 */
	static int gameActivtyIndex = 0;
	public FishView fish;
	Handler handler, action;
	Child fishdata;
	Thread thread;
	ImageView answer1, answer2, answer3;
	/**
	 * Parallel to options by slot: options[i] is the object shown in answer[i], and controlAction
	 * looks up the tapped slot's sound there.
	 */
	ImageView[] answer;
	HashMap<String, FindLetterSourceData[]> data;
	FindLetterSourceData[] options;
	Runnable questionAction;
	/**
	 * Two-sound clip: the question phrase, then the letter's own sound. loadGame builds it and
	 * questionAction replays it.
	 */
	int[] questionSource;
	int questionSound = R.raw.find_the_object_that_starts_with;
	int bubbleSound = R.raw.bubble_pop;
	/**
	 * Slot 0 to 2 that holds the right object in the current round.
	 */
	int answerIndex = 0;

	@Override
	/**
	 * initialize objects and various game variables
	 * @see com.zalriria.android.fun4kids.abcfungamelite.BaseActivity
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find);
		// Order matters. initGameVars must find the views before setButtonListeners attaches to
		// them, and initGameData must fill data and gameIndex before loadGame reads them.
		initBaseVars();
		initGameVars();
		setButtonListeners();
		initGameData();
		loadGame();
		// make fish swim
		letFishSwim();

	}

	/**
	 * controls correct object sound after + wrong object sound or success
	 * sound+success image if correct
	 * @param answer
	 */
	public void controlAction(int answer) {
		// source = answer sound + success
		// view = success + find next image
		// if its not correct then wrong + answer sound
		if (answerIndex == answer) {
			// Right slot: the callback that moves to the next letter is handed to sounds.setSource
			// together with the clip. For example, if answerIndex is 1, tapping answer2 calls
			// controlAction(1) and takes this branch, while answer1 or answer3 take the else
			// branch.
			Runnable callback = new Runnable() {
				@Override
				public void run() {
					changeGame(NEXT);
				}
			};

			// The object's name first, then one success sound picked at random from
			// successSoundSource.
			int[] finishSound = { options[answer].getSound(),
					successSoundSource[Numeric
							.getRandomNumber(successSoundSource.length)] };

			sounds.setSource(finishSound, callback);
		} else {
			// Wrong slot: the tapped object's name, then a bubble pop. No callback and no
			// changeGame call, so the round stays open for another try.
			int[] soundSource = { options[answer].getSound(),
					bubbleSound };
			sounds.setSource(soundSource);
		}

	}

	@Override
	public void setButtonListeners() {
		previosButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGame(PREVIOUS);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGame(NEXT);
			}
		});

		// The three slots pass indexes 0, 1 and 2, the same order initGameVars uses to fill the
		// answer array.
		answer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controlAction(0);
			}
		});

		answer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controlAction(1);

			}
		});

		answer3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controlAction(2);
			}
		});
	}

	@Override
	void loadGame() {
		try {
			// A fresh two-entry array each round, filled further down with the question phrase and
			// the letter sound.
			questionSource = new int[2];

			// pick answer index from 0-2
			RandomUniqueNumber pickAnIndexForAnswer = new RandomUniqueNumber(0,
					3);
			// pick a letter index among the letters in data
			RandomUniqueNumber pickALetter = new RandomUniqueNumber(0,
					data.size());
			// mark the current letter as taken so wrong options use other
			// letters
			pickALetter.setNumberSelected(gameIndex + 1);

			// set answer
			answerIndex = pickAnIndexForAnswer.getUniqueNumber();
			// pick a picture letter objects
			RandomUniqueNumber pickAPicture = new RandomUniqueNumber(0,
					data.get(littleLettersString[gameIndex]).length);
			// The right slot takes a random object from the current letter's array. For letter "a"
			// that array has one entry, so apple is always the answer there.
			options[answerIndex] = data.get(littleLettersString[gameIndex])[pickAPicture
					.getUniqueNumber()];
			answer[answerIndex].setImageResource(options[answerIndex]
					.getPicture());

			// pick 2 different letters and put them in the remaining options
			for (int i = 0; i < answer.length - 1; i++) {
				// pick wrong answer index
				int optionIndex = pickAnIndexForAnswer.getUniqueNumber();
				// pick wrong answer letter
				int letterIndex = pickALetter.getUniqueNumber();
				// This runs answer.length - 1 = 2 times, once per remaining slot. Each pass draws
				// a slot and a letter from the pickers created above, then a random object of that
				// letter.
				RandomUniqueNumber pickAPicture1 = new RandomUniqueNumber(0,
						data.get(littleLettersString[letterIndex]).length);
				options[optionIndex] = data.get(littleLettersString[letterIndex])[pickAPicture1
						.getUniqueNumber()];
				answer[optionIndex].setImageResource(options[optionIndex]
						.getPicture());
			}

			// get selected objects sound
			String letter = littleLettersString[gameIndex];

			questionSource[0] = questionSound;
			// The letter's sound comes from letterData, keyed by the same lowercase string used
			// for data.
			questionSource[1] = letterData.get(letter);
			sounds.setSource(questionSource);

			// setText must come before setFish, because setFish paints the text into freshly
			// decoded bitmaps. The typeface was set earlier in initGameVars.
			fish.setText(letter);
			fish.setFish(this, fishdata);
			fish.invalidate();

			// Saved only once the round has loaded, since a failure jumps to the catch before this
			// line.
			gameActivtyIndex = gameIndex;
		} catch (Exception e) {
			// Any failure while loading is passed on as a move in lastDirection.
			changeGame(lastDirection);
		}
	}

	@Override
	/**
	 * scaling objects depending on the screen
	 */
	void scaleObjects() {

	}

	@Override
	String getFullPathOfCurrentLetter() {
		return null;
	}

	@Override
	/**
	 * fills the letter to objects table, sets the game size and the starting
	 * letter
	 */
	void initGameData() {

		// Keys are looked up through littleLettersString[index]. data.size() bounds both the
		// wrong-letter pick and gameSize. Wrong options need at least two letters besides the
		// current one.
		data = new HashMap<String, FindLetterSourceData[]>();

		// A = apple
		FindLetterSourceData[] aOptions = new FindLetterSourceData[1];
		aOptions[0] = new FindLetterSourceData(R.drawable.words_apple,
				R.raw.apple);
		data.put("a", aOptions);

		// B = bee,bird,banana,bike,book,bus
		FindLetterSourceData[] bOptions = new FindLetterSourceData[6];
		bOptions[0] = new FindLetterSourceData(R.drawable.words_bee, R.raw.bee);
		bOptions[1] = new FindLetterSourceData(R.drawable.words_bird,
				R.raw.bird);
		bOptions[2] = new FindLetterSourceData(R.drawable.words_banana,
				R.raw.banana);
		bOptions[3] = new FindLetterSourceData(R.drawable.words_bike,
				R.raw.bike);
		bOptions[4] = new FindLetterSourceData(R.drawable.words_book,
				R.raw.book);
		bOptions[5] = new FindLetterSourceData(R.drawable.words_bus, R.raw.bus);
		data.put("b", bOptions);

		// C
		FindLetterSourceData[] cOptions = new FindLetterSourceData[9];
		cOptions[0] = new FindLetterSourceData(R.drawable.words_camel,
				R.raw.camel);
		cOptions[1] = new FindLetterSourceData(R.drawable.words_car, R.raw.car);
		cOptions[2] = new FindLetterSourceData(R.drawable.words_carrot,
				R.raw.carrot);
		cOptions[3] = new FindLetterSourceData(R.drawable.words_cat, R.raw.cat);
		cOptions[4] = new FindLetterSourceData(R.drawable.words_clock,
				R.raw.clock);
		cOptions[5] = new FindLetterSourceData(R.drawable.words_cow, R.raw.cow);
		cOptions[6] = new FindLetterSourceData(R.drawable.words_cup, R.raw.cup);
		cOptions[7] = new FindLetterSourceData(R.drawable.words_cupcake,
				R.raw.cupcake);
		cOptions[8] = new FindLetterSourceData(R.drawable.words_curtain,
				R.raw.curtain);
		data.put("c", cOptions);

		// D
		FindLetterSourceData[] dOptions = new FindLetterSourceData[6];
		dOptions[0] = new FindLetterSourceData(R.drawable.words_dog, R.raw.dog);
		dOptions[1] = new FindLetterSourceData(R.drawable.words_dino,
				R.raw.dinosaur);
		dOptions[2] = new FindLetterSourceData(R.drawable.words_dolphin,
				R.raw.dolphin);
		dOptions[3] = new FindLetterSourceData(R.drawable.words_donut,
				R.raw.donut);
		dOptions[4] = new FindLetterSourceData(R.drawable.words_door,
				R.raw.door);
		dOptions[5] = new FindLetterSourceData(R.drawable.words_duck,
				R.raw.duck);
		data.put("d", dOptions);

		// E
		FindLetterSourceData[] eOptions = new FindLetterSourceData[1];
		eOptions[0] = new FindLetterSourceData(R.drawable.words_elephant,
				R.raw.elephant);
		data.put("e", eOptions);

		// F
		FindLetterSourceData[] fOptions = new FindLetterSourceData[3];
		fOptions[0] = new FindLetterSourceData(R.drawable.words_fish,
				R.raw.fish);
		fOptions[1] = new FindLetterSourceData(R.drawable.words_flower,
				R.raw.flower);
		fOptions[2] = new FindLetterSourceData(R.drawable.words_frog,
				R.raw.frog);
		data.put("f", fOptions);

		//G
		FindLetterSourceData[] gOptions = new FindLetterSourceData[3];
		gOptions[0] = new FindLetterSourceData(R.drawable.words_gloves,
				R.raw.gloves);
		gOptions[1] = new FindLetterSourceData(R.drawable.words_grapes,
				R.raw.grapes);
		gOptions[2] = new FindLetterSourceData(R.drawable.words_goose,
				R.raw.goose);
		data.put("g", gOptions);

		// H
		FindLetterSourceData[] hOptions = new FindLetterSourceData[2];
		hOptions[0] = new FindLetterSourceData(R.drawable.words_hen, R.raw.hen);
		hOptions[1] = new FindLetterSourceData(R.drawable.words_hotdog,
				R.raw.hotdog);
		data.put("h", hOptions);


		//I
		FindLetterSourceData[] iOptions = new FindLetterSourceData[1];
		iOptions[0] = new FindLetterSourceData(R.drawable.words_iguana,
				R.raw.iguana);
		data.put("i", iOptions);

		//J
		FindLetterSourceData[] jOptions = new FindLetterSourceData[1];
		jOptions[0] = new FindLetterSourceData(R.drawable.words_jar,
				R.raw.jar);
		data.put("j", jOptions);



		// HashMap<Key, Value>
		// -> KEY = little letter -> "a..j"
		// -> VALUE = OPTIONS -> "APPLE, BIRD, BANANA"

		gameSize = data.size();
		// gameSize is 10 here, one per key "a" to "j". gameIndex resumes from the static field,
		// which starts at 0.
		gameIndex = gameActivtyIndex;

	}

	@Override
	/**
	 * create game variables and custom font reference
	 */
	void initGameVars() {
		answer1 = (ImageView) findViewById(R.id.answer1);
		answer2 = (ImageView) findViewById(R.id.answer2);
		answer3 = (ImageView) findViewById(R.id.answer3);
		answer = new ImageView[3];
		answer[0] = answer1;
		answer[1] = answer2;
		answer[2] = answer3;
		options = new FindLetterSourceData[3];

		fish = (FishView) findViewById(R.id.fishView1);
		// One Child object serves as the fish in every round. setFish is given the same object
		// each time, so its position carries over between letters. It starts at x 150, y 10.
		fishdata = new Child(Child.OTHER, R.drawable.find_asked_bg);
		fishdata.setX(150);
		fishdata.setY(10);
		fish.setTf(tf);

		// Reads questionSource when it runs, not when it is built, so it plays whatever loadGame
		// stored last.
		questionAction = new Runnable() {

			@Override
			public void run() {
				sounds.setSource(questionSource);

			}
		};

		// FishView posts this when a touch-down lands on the fish.
		fish.setRunnable(questionAction);


	}

	// RIGHT - LEFT
	public void moveFish(Child c) {
		// Each call takes five 1-pixel steps, then reverses at an edge. Leftward travel turns once
		// x is 0 or less; rightward travel turns once the picture's right edge passes screenWidth.
		// From x 150 heading left, x reaches 0 after 30 calls, about 3 seconds.
		switch (fish.getFishDirection()) {
		case LEFT:
			for (int i = 0; i < fishSpeed; i++) {
				c.setX(c.getX() - 1);
				fish.invalidate();
			}
			if (c.getX() <= 0)
				fish.setFishDirection(RIGHT);
			break;
		case RIGHT:
			for (int i = 0; i < fishSpeed; i++) {
				c.setX(c.getX() + 1);
				fish.invalidate();
			}
			// The width comes from getFishPicture(), the left-facing bitmap, in both directions.
			if (c.getX() + fish.getFishPicture().getWidth() > screenWidth)
				fish.setFishDirection(LEFT);
			break;

		}
	}

	public void letFishSwim() {
		// Created here from onCreate on the main thread, so the steps posted through handler run
		// on the main thread, where view changes belong.
		handler = new Handler();
		action = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					// Runs on the background thread, which only sleeps and posts; moveFish itself
					// is called on the main thread.
					while (fishStatus) {
						Thread.sleep(100);
						handler.post(new Runnable() {
							@Override
							public void run() {
								moveFish(fish.getFish());
							}
						});

					}

				} catch (InterruptedException e) {
					// An interrupt ends the loop: the stack trace is printed and the thread exits.
					e.printStackTrace();
				}

			}
		};
		thread = new Thread(runnable);
		thread.start();
	}

	@Override
	/**
	 * destroys current activity and activity base resources
	 */
	protected void onDestroy() {
		super.onDestroy();
		sounds.resetThread();
		// Once this is false, the swim loop stops at its next check and posts no more move steps.
		fishStatus = false;

	}

}
