package com.lordalio.android.tools;

/**
 * Draws numbers from [startNumber, endNumber) in random order without repeats until reset.
 */
public class RandomUniqueNumber {
	int[] data;
	/**
	 * Marks slots already drawn, so a range containing this value would treat it as drawn.
	 */
	final int selectedItem = -99999;
	int startNumber, endNumber, sequence;
	
	public RandomUniqueNumber(int startNumber, int endNumber) {
		int index = 0;
		// endNumber is exclusive: (3,7) yields 3,4,5,6, and equal bounds give an empty array.
		int arrayLen = endNumber - startNumber;
		this.startNumber = startNumber;
		this.endNumber = endNumber;
		this.sequence = 1; 

		//An inverted range holds only startNumber
		if(arrayLen < 0) {
			arrayLen = 1;
			data = new int[arrayLen];
			data[0] = startNumber;
		}
		else {
			data = new int[arrayLen];
			
			//Generate ordered list from startNumber to endNumber
			for(int i = startNumber; i < endNumber; i++) {
				data[index] = i;
				index++;
			}
		}
	}
	
	public RandomUniqueNumber(int startNumber, int endNumber, int sequence) {
		int index = 0;
		int arrayLen = endNumber - startNumber;
		this.startNumber = startNumber;
		this.endNumber = endNumber;
		this.sequence = sequence; 

		//An inverted range holds only startNumber
		if(arrayLen < 0) {
			arrayLen = 1;
			data = new int[arrayLen];
			data[0] = startNumber;
		}
		else {
			// Ceiling division: a range of 10 with sequence 3 needs 4 slots (0,3,6,9).
			data = new int[(arrayLen + sequence - 1) / sequence];
			
			//Generate ordered list from startNumber to endNumber
			for(int i = startNumber; i < endNumber; i += sequence) {
				data[index] = i;
				index++;
			}
		}
	}
	
	public int[] getData() {
		return data;
	}


	public void setData(int[] data) {
		this.data = data;
	}


	/**
	 * Once every slot holds selectedItem the loop never exits, so call reset first.
	 */
	public int getUniqueNumber() {
		int output = 0;
		int index;
		
		//Get a valid number only
		do {
			//Get random index
			index = Numeric.getRandomNumber(data.length);
		} while(data[index] == selectedItem);
		
		//Get number and set it selected.
		output = data[index];
		data[index] = selectedItem;
		
		return output;
	}
	
	public void reset() {
		int index = 0;
		int arrayLen = endNumber - startNumber;

		//An inverted range holds only startNumber
		if(arrayLen < 0) {
			arrayLen = 1;
			data = new int[arrayLen];
			data[0] = startNumber;
		}
		else {
			data = new int[(arrayLen + sequence - 1) / sequence];
			
			//Generate ordered list from startNumber to endNumber
			for(int i = startNumber; i < endNumber; i += sequence) {
				data[index] = i;
				index++;
			}
		}
	}
	
	public void setNumberSelected(int number) {
		// number is a 1-based slot position, not the stored value.
		data[number -1] = selectedItem;
	}
}
