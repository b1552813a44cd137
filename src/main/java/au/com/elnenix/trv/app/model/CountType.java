/*
 * Defines the three game lengths: each constant carries an item count of 10, 20 or 40, an index
 * from 0 to 2 and a short code string, all read through getters.
 */
package au.com.elnenix.trv.app.model;

import java.io.Serializable;

public enum CountType implements Serializable{
	SHORT(10, 0, "S"),
	LONG(20, 1, "L"),
	MARATHON(40, 2, "XL");

	private Integer count;
	private Integer index;
	private String code;

	private CountType(int count, int index, String code) {
		this.count = count;
		this.index = index;
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}

    public int getCount() {
        return count;
    }

    public Integer getIndex() {
        return index;
    }
	
}
