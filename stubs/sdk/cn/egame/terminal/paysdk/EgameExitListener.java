// Stand-in for the China Telecom EGame pay SDK: the exit dialog's answer.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();
	void cancel();
}
