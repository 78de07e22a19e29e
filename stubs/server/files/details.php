Six Pack Abs Pro@Workouts and diet plans without ads@market://details?id=com.valdelin.sixpackabs.pro
