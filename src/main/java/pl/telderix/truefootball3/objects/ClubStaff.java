/*
 * Holds a club's non-playing staff by role and derives level scores from their experience. The
 * assistant and goalkeeper trainer are single slots. Doctors, physiotherapists, youth trainers and
 * marketers are lists, while scouts live inside the Scouting object, which also receives each
 * daily tick from nextDay. hireEmployee files a candidate by type and refills the candidate pool,
 * and terminateContractWithEmployee clears the person from each slot and list it checks. Neither
 * constructor creates scouting, so setScouting must run before nextDay, getAllEmployees,
 * terminating anyone or hiring a scout.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.truefootball3.generators.PeopleGenerator;

public class ClubStaff implements Serializable {

    private static final long serialVersionUID = -7961508452999516306L;

    Employee assistant;

    Scouting scouting;

    Employee goalkeeperTrainer;

    List<Employee> marketers = new ArrayList<>();

    List<Employee> doctors = new ArrayList<>();

    List<Employee> physiotherapists = new ArrayList<>();

    List<YouthTrainer> youthTrainers = new ArrayList<>();

    /**
     * Pool of hiring candidates; each hire removes the hired person and appends one newly
     * generated person with the same nationality and type.
     */
    List<Employee> peopleToHire = new ArrayList<>();

    public ClubStaff() {

    }

    public ClubStaff(Team chosenTeam) {

    }

    /**
     * Only the scouting department advances per day; no other staff role has daily behaviour here.
     */
    public void nextDay(Time time, Team chosenTeam, Inbox inbox) {
        scouting.nextDay(time, chosenTeam, inbox);
    }

    /**
     * Removes e from whichever role holds it: single slots are cleared by reference identity,
     * lists through List.remove, and roles that do not hold e are left alone. A youth trainer is
     * unlinked from its youth team on both sides before removal, so neither object keeps pointing
     * at the other. A scout has its current assignment cleared and its past assignments emptied
     * before it leaves the scouts list.
     */
    public void terminateContractWithEmployee(Employee e) {
        if (assistant == e) assistant = null;
        if (goalkeeperTrainer == e) goalkeeperTrainer = null;
        doctors.remove(e);
        physiotherapists.remove(e);
        if (youthTrainers.contains(e)) {
            if(((YouthTrainer) e).getYouthTeam() != null) {
                ((YouthTrainer) e).getYouthTeam().setTrainer(null);
                ((YouthTrainer) e).setYouthTeam(null);
            }
            youthTrainers.remove(e);
        }
        marketers.remove(e);
        if (scouting.getScouts().contains(e)) {
            ((Scout) e).setCurrentAssignment(null);
            ((Scout) e).getPastAssignments().clear();
            scouting.getScouts().remove(e);
        }
    }

    /**
     * Files e under its type. ASSISTANT and GOALKEEPER_TRAINER overwrite the previous holder
     * without terminating it, while the list roles append. The SCOUT and YOUTH_TRAINER branches
     * cast, so e must be a Scout or YouthTrainer instance. Any other type is not stored in a role,
     * but it still goes through the pool replacement below.
     */
    public void hireEmployee(Employee e, Context c) {
        switch (e.getType()) {
            case ASSISTANT:
                assistant = e;
                break;
            case DOCTOR:
                doctors.add(e);
                break;
            case GOALKEEPER_TRAINER:
                goalkeeperTrainer = e;
                break;
            case MARKETER:
                marketers.add(e);
                break;
            case PHYSIOTHERAPIST:
                physiotherapists.add(e);
                break;
            case SCOUT:
                scouting.getScouts().add((Scout) e);
                break;
            case YOUTH_TRAINER:
                youthTrainers.add((YouthTrainer) e);
                break;
            default:
                break;
        }
        // Replacing the hired candidate keeps the pool the same size. If e was not in
        // peopleToHire, the remove does nothing and the pool grows by one.
        peopleToHire.remove(e);
        // The Context argument is used only here, to build the generator.
        PeopleGenerator peopleGenerator = new PeopleGenerator(c);
        Employee newE = peopleGenerator.generateOnePerson(e.getNationality(), 0, (byte) 0, e.getType());
        peopleToHire.add(newE);
    }

    /**
     * Builds a new list on each call, in this order: goalkeeper trainer, youth trainers, scouts,
     * doctors, physiotherapists, marketers. The assistant slot is not read. Editing the returned
     * list does not change the staff, but the Employee objects are shared.
     */
    public List<Employee> getAllEmployees() {
        List<Employee> employees = new ArrayList<>();
        if(goalkeeperTrainer != null) employees.add(goalkeeperTrainer);
        for(Employee e : youthTrainers) employees.add(e);
        for(Employee e : scouting.getScouts()) employees.add(e);
        for(Employee e : doctors) employees.add(e);
        for(Employee e : physiotherapists) employees.add(e);
        for(Employee e : marketers) employees.add(e);
        return employees;
    }

    /**
     * Sums into a long the monthly salaries of the assistant, goalkeeper trainer, doctors,
     * physiotherapists, youth trainers and marketers; scouts are not part of this total.
     */
    public long getMonthlyCost() {
        long cost = 0;
        if (assistant != null) cost += assistant.getMonthlySalary();
        if (goalkeeperTrainer != null) cost += goalkeeperTrainer.getMonthlySalary();

        for (Employee e : doctors) {
            cost += e.getMonthlySalary();
        }

        for (Employee e : physiotherapists) {
            cost += e.getMonthlySalary();
        }

        for (Employee e : youthTrainers) {
            cost += e.getMonthlySalary();
        }

        for (Employee e : marketers) {
            cost += e.getMonthlySalary();
        }

        return cost;
    }

    /**
     * With no marketers the level is 0. Otherwise total experience is divided by the marketer
     * count capped at 2, and each marketer beyond two adds a tenth of that average, using integer
     * division. Example: experiences 40, 50 and 60 give 150/2 = 75, plus 1*(75/10) = 7, so 82. The
     * result is clamped to 100.
     */
    public byte getMarketingLevel() {
        if(marketers.isEmpty()) {
            return 0;
        }
        int sumExp = 0;
        for (Employee e : marketers){
            sumExp += e.getExperience();
        }
        sumExp /= Math.min(2,marketers.size());
        if(marketers.size() > 2) sumExp += (marketers.size()-2)* (sumExp/10);
        if(sumExp > 100) sumExp = 100;
        return (byte) sumExp;
    }

    /**
     * Returns the goalkeeper trainer's experience directly, or 0 when the slot is empty.
     */
    public byte getGoalkeepingTrainingLevel(){
        if(goalkeeperTrainer == null) return 0;
        return goalkeeperTrainer.getExperience();
    }

    /**
     * True when at least one youth trainer has no youth team; an empty list gives false.
     */
    public boolean isFreeYouthTrainer() {
        for(YouthTrainer trainer : youthTrainers) {
            if(trainer.getYouthTeam() == null) return true;
        }
        return false;
    }

    /**
     * Sorts a copy of doctors by experience, highest first, so the stored list keeps its order,
     * then sums at most the five best. The divisor depends on the total doctor count: 2 for one to
     * three, 3 for four, 4 for five, 5 for six or more. Example: doctors at 80, 70, 60 and 50 give
     * 260/3 = 86, and a single doctor at 80 gives 40. Results above 100 become 100 and negative
     * ones become 1.
     */
    public byte getMedicalLevel() {
        if(doctors.size() == 0) {
            return 0;
        }
        int sumExp = 0;

        List<Employee> employees = new ArrayList<>();
        employees.addAll(doctors);
        Collections.sort(employees, new Comparator() {
            @Override
            public int compare(Object item1, Object item2)
            {
                Employee e1 = (Employee)item1;
                Employee e2 = (Employee)item2;

                return e1.getExperience() > e2.getExperience() ? -1
                        : (e1.getExperience() < e2.getExperience() ? 1
                        : 0);
            }
        });

        // The size check stops the sum at the list end when there are fewer than five doctors.
        for(int i = 0; i < 5; i++) {
            if(employees.size() > i) sumExp += employees.get(i).getExperience();
        }

        switch (doctors.size()) {
            case 1:
                int res1 = sumExp/2;
                if(res1 > 100) res1 = 100;
                if(res1 < 0) res1 = 1;
                return (byte) res1;
            case 2:
                int res2 = sumExp/2;
                if(res2 > 100) res2 = 100;
                if(res2 < 0) res2 = 1;
                return (byte) res2;
            case 3:
                int res3 = sumExp/2;
                if(res3 > 100) res3 = 100;
                if(res3 < 0) res3 = 1;
                return (byte) res3;
            case 4:
                int res4 = sumExp/3;
                if(res4 > 100) res4 = 100;
                if(res4 < 0) res4 = 1;
                return (byte) res4;
            case 5:
                int res5 = sumExp/4;
                if(res5 > 100) res5 = 100;
                if(res5 < 0) res5 = 1;
                return (byte) res5;
            default:
                int res = sumExp/5;
                if(res > 100) res = 100;
                if(res < 0) res = 1;
                return (byte) res;
        }
    }

    /**
     * Ranks a copy of the physiotherapists the same way as getMedicalLevel, but sums the six best.
     * It divides by 3 for one to three, 4 for four, 5 for five and 6 for more. Example:
     * physiotherapists at 90 and 60 give 150/3 = 50. No clamping is applied before the cast to
     * byte.
     */
    public byte getPhysiotherapistLevel() {
        if(physiotherapists.size() == 0) {
            return 0;
        }
        int sumExp = 0;

        List<Employee> employees = new ArrayList<>();
        employees.addAll(physiotherapists);
        Collections.sort(employees, new Comparator() {
            @Override
            public int compare(Object item1, Object item2)
            {
                Employee e1 = (Employee)item1;
                Employee e2 = (Employee)item2;

                return e1.getExperience() > e2.getExperience() ? -1
                        : (e1.getExperience() < e2.getExperience() ? 1
                        : 0);
            }
        });

        for(int i = 0; i < 6; i++) {
            if(employees.size() > i) sumExp += employees.get(i).getExperience();
        }

        switch (physiotherapists.size()) {
            case 1:
                return (byte) (sumExp/3);
            case 2:
                return (byte) (sumExp/3);
            case 3:
                return (byte) (sumExp/3);
            case 4:
                return (byte) (sumExp/4);
            case  5:
                return (byte) (sumExp/5);
            default:
                return (byte) (sumExp/6);
        }
    }

    public Employee getAssistant() {
        return assistant;
    }

    public Employee getGoalkeeperTrainer() {
        return goalkeeperTrainer;
    }

    public void setGoalkeeperTrainer(Employee goalkeeperTrainer) {
        this.goalkeeperTrainer = goalkeeperTrainer;
    }

    /**
     * These getters return the internal lists themselves, so callers that add or remove entries
     * change this staff directly.
     */
    public List<Employee> getMarketers() {
        return marketers;
    }

    public void setMarketers(List<Employee> marketers) {
        this.marketers = marketers;
    }

    public void setAssistant(Employee assistant) {
        this.assistant = assistant;
    }

    public List<Employee> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<Employee> doctors) {
        this.doctors = doctors;
    }

    public List<Employee> getPhysiotherapists() {
        return physiotherapists;
    }

    public void setPhysiotherapists(List<Employee> physiotherapists) {
        this.physiotherapists = physiotherapists;
    }

    public List<Employee> getPeopleToHire() {
        return peopleToHire;
    }

    public void setPeopleToHire(List<Employee> peopleToHire) {
        this.peopleToHire = peopleToHire;
    }

    public List<YouthTrainer> getYouthTrainers() {
        return youthTrainers;
    }

    public void setYouthTrainers(List<YouthTrainer> youthTrainers) {
        this.youthTrainers = youthTrainers;
    }

    public Scouting getScouting() {
        return scouting;
    }

    public void setScouting(Scouting scouting) {
        this.scouting = scouting;
    }
}
