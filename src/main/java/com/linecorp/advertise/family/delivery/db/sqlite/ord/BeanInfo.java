/*
 * Holds one mutable record that pairs a reflected Field with a column name, a Class and a
 * read-only flag, set through the constructor and changeable through setters; toString lists all
 * four for debugging.
 */
package com.linecorp.advertise.family.delivery.db.sqlite.ord;

import java.lang.reflect.Field;

class BeanInfo {

	private Field field;
	private String column;
	private Class type;
	/**
	 * Stored as given; nothing in this class acts on it, it is only reported back by isReadOnly.
	 */
	private boolean isReadOnly;

	public BeanInfo(Field field, String column, Class type, boolean isReadOnly) {
		this.field = field;
		this.column = column;
		this.type = type;
		this.isReadOnly = isReadOnly;
	}

	public String getColumn() {
		return column;
	}

	public Field getField() {
		return field;
	}

	public Class getType() {
		return type;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public void setType(Class type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "BeanInfo{" +
				"field=" + field +
				", column='" + column + '\'' +
				", type=" + type +
				", isReadOnly=" + isReadOnly +
				'}';
	}
}
