package pams.function.mdp.app.bean;

/**
 * Query of the app statistics.
 */
public class AppStatisticsQueryBean {
}
