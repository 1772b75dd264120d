/*
 * A plain serializable bean for a staff member. It is created with the no-argument constructor and
 * then filled through setters. The fields are protected so that subclasses can read them directly.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.EmployeeType;

/**
 * A member of the club staff. Scouts and youth trainers are the subclasses Scout and YouthTrainer.
 */
public class Employee implements Serializable {

	/**
	 * This number is part of the serialized form; changing it makes objects written before
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	protected EmployeeType type;
	protected String name;
	protected Country nationality;
	/**
	 * Age and experience are bytes, so they hold -128 to 127, and larger values wrap when cast.
	 */
	protected byte age;
	protected byte experience;
	/**
	 * The salary is stored per month as a long, and no conversion is applied here.
	 */
	protected long monthlySalary;

	public Employee() {
	}

	public EmployeeType getType() {
		return type;
	}

	public void setType(EmployeeType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Country getNationality() {
		return nationality;
	}

	public void setNationality(Country nationality) {
		this.nationality = nationality;
	}

	public byte getAge() {
		return age;
	}

	public void setAge(byte age) {
		this.age = age;
	}

	public byte getExperience() {
		return experience;
	}

	public void setExperience(byte experience) {
		this.experience = experience;
	}

	public long getMonthlySalary() {
		return monthlySalary;
	}

	public void setMonthlySalary(long monthlySalary) {
		this.monthlySalary = monthlySalary;
	}
}
